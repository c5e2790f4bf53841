package org.selvevan.util.text;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.clapper.util.text.VariableDereferencer;

/**
 * The <tt>MultipleMapVariableDereferencer</tt> class is a 
 * <tt>VariableDereferencer</tt> that manages multiple <tt>Map</tt> objects.
 * This class can be used to combine, for instance, the system properties
 * and one or more user-defined <tt>Map</tt> objects, or to wrap multiple
 * <tt>Map</tt> objects into a single <tt>VariableDereferencer</tt> object.
 */
public class MultipleMapVariableDereferencer implements VariableDereferencer
{
    /**
     * Maps are searched in the order they were added, so an earlier map's value shadows a later
     * one's.
     */
    private Collection<Map<String,String>> mapList =
        new ArrayList<Map<String,String>>();

    /**
     * Create a new instance of this translator object.
     */
    public MultipleMapVariableDereferencer()
    {
    }

    /**
     * Create a new instance of this translator object, with an initial
     * set of maps to use.
     *
     * @param maps the set of maps to add
     */
    public MultipleMapVariableDereferencer (final Map<String,String>... maps)
    {
        // Calling with no arguments leaves the list empty, and every lookup returns null.
        for (Map<String,String> map : maps)
            addMap (map);
    }

    /**
     * Add a <tt>Map</tt> to the list of maps.
     *
     * @param map  the map
     */
    public final void addMap (final Map<String,String> map)
    {
        // A null map is accepted here but makes every later lookup that reaches it throw
        // NullPointerException.
        this.mapList.add (map);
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
     *                 is ignored by the <tt>MultipleMapVariableDereferencer</tt>
     *                 object.
     * 
     * @return the string representation of the variable's value, or
     *         <tt>null</tt> if not found.
     */
    public String getVariableValue (final String varName,
                                    final Object context)
    {
        String result = null;
        // The first non-null value wins. A key mapped to null counts as absent, so the search goes
        // on to the next map.
        for (Map<String,String> map : this.mapList)
        {
            result = map.get (varName);
            if (result != null)
                break;
        }

        // Null when no map has a non-null value for the name.
        return result;
    }
}
