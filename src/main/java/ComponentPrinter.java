/** Prints a component; ListColumnizer only keeps a field of this type and calls no member of it. */
public class ComponentPrinter {
}
