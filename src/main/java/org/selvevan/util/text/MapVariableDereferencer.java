package org.selvevan.util.text;

import java.util.Map;
import java.util.Properties;

import org.clapper.util.misc.PropertiesMap;
import org.clapper.util.text.VariableDereferencer;

/**
 * <p>The <tt>MapVariableDereferencer</tt> is a <tt>VariableDereferencer</tt>
 * wrapper around a simple class implementing a <tt>Map</tt>.</p>
 */
public class MapVariableDereferencer implements VariableDereferencer
{
    private Map<String,String> map = null;

    /**
     * Create a new instance of this object, wrapping a <tt>Map</tt> object.
     *
     * @param map  the map of strings
     */
    public MapVariableDereferencer (final Map<String,String> map)
    {
        // The map is stored by reference, not copied, so later changes to it are seen by lookups.
        this.map = map;
    }

    /**
     * Create a new instance of this object, wrapping a <tt>Properties</tt>
     * object.
     *
     * @param properties  the properties of strings
     */
    public MapVariableDereferencer (final Properties properties)
    {
        // Lookups go through the PropertiesMap wrapper rather than the Properties object directly.
        this.map = new PropertiesMap (properties);
    }

    /**
     * Retrieve the value of a stored variable. The method must be
     * implemented by each handler. Each method will, of course,
     * have its own valid set of values for <i>varName</i>.
     *
     * @param varName  the name of the variable whose value is to be
     *                 retrieved, without any prefix or suffix sequences
     * @param context  the context object, for use by the underlying
     *                 <tt>VariableDereferencer</tt> object. This parameter
     *                 is ignored by the <tt>MapVariableDereferencer</tt>
     *                 object.
     * 
     * @return the string representation of the variable's value, or
     *         <tt>null</tt> if not found.
     */
    public String getVariableValue (final String varName,
                                    final Object context)
    {
        // Null means either no such key or a key mapped to null; the two cases are not told apart.
        // The context is ignored.
        return this.map.get (varName);
    }
}
