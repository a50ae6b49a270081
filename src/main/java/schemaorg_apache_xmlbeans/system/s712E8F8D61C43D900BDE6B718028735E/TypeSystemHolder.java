/*
 * Builds, once when this class is initialized, the XMLBeans schema type system by reflectively
 * constructing SchemaTypeSystemImpl with this holder class as the argument. The implementation
 * class is found through the loader that loaded this holder, and Class objects are cached in two
 * static fields. Any failure appears during static initialization, as a RuntimeException with a
 * message about the xbean.jar or as a NoClassDefFoundError.
 */
package schemaorg_apache_xmlbeans.system.s712E8F8D61C43D900BDE6B718028735E;

import java.lang.reflect.Constructor;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder 
{
    /**
     * A RuntimeException thrown by loadTypeSystem reaches the first code that uses this class
     * wrapped in ExceptionInInitializerError.
     */
    public static final SchemaTypeSystem typeSystem =
        loadTypeSystem();

    private TypeSystemHolder() { }
    
    private static final SchemaTypeSystem loadTypeSystem()
    {
        try
        {
            // Passing true initializes SchemaTypeSystemImpl as it loads, and the holder's own
            // class loader is used instead of the caller's.
            Class impl = 
                Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl",
                    true, 
                    (typeSystemHolderClass == null
                      ? typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s712E8F8D61C43D900BDE6B718028735E.TypeSystemHolder")
                      : typeSystemHolderClass)
                    .getClassLoader());            
            // A missing one-argument constructor taking java.lang.Class raises
            // NoSuchMethodException, which the generic catch below turns into a RuntimeException.
            Constructor cons = 
                impl.getConstructor(
                    new Class[] {
                        classClass == null
                          ? classClass = classForName("java.lang.Class")
                          : classClass });
            return (SchemaTypeSystem)
                cons.newInstance(
                    new Object[] {
                        typeSystemHolderClass == null
                          ? typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s712E8F8D61C43D900BDE6B718028735E.TypeSystemHolder")
                          : typeSystemHolderClass
                        });
        }
        catch (ClassNotFoundException e)
        {
            throw new RuntimeException(
                "Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: " +
                    "make sure xbean.jar is on the classpath.",
                e);
        }
        catch (Exception e)
        {
            throw new RuntimeException(
                "Could not instantiate SchemaTypeSystemImpl (" +
                    e.toString() + "): is the version of xbean.jar " +
                    "correct?",
                e);
        }
    }

    /**
     * These caches have no initializer, so the values stored in them while typeSystem is being set
     * up are not reset by later static initialization.
     */
    static Class typeSystemHolderClass; 
    static Class classClass; 

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // NoClassDefFoundError is an Error, so it passes through both catch clauses in
            // loadTypeSystem, which handle only Exception subtypes.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }    
}
