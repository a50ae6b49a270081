package org.ixretia.uddi.client.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Contains context variables related to current thread of control.
 * Context variables can be set and queried as needed.
 * The context can be saved and resumed according to the usual
 * thread-control model.
 */

public class CallContext {

    /**
     * thread local which contains List of levels, each containig map
     */
    static ThreadLocal threadLocal = new ThreadLocal();


    /**
     * Gets value associated with key valid in current thread.
     */

    public static Object get(String key) {
        // Initializes the context on first use, so the list always holds at least one level here.
        List l = export();

        // Searches from the innermost level outward, so a key set after enter() hides the same key
        // in outer levels until leave().
        for (int i = l.size() - 1; i >= 0; --i) {
            Map m = (Map) l.get(i);
            if (m.containsKey(key)) {
                return m.get(key);
            }
        }
        return null;
    }


    /**
     * Sets Value associated with key in current thread.
     */

    public static void set(String key, Object value) {
        List l = export();
        // Writes only to the innermost level; outer levels stay untouched and reappear after
        // leave().
        Map m = (Map) l.get(l.size() - 1);
        m.put(key, value);
    }


    /**
     * Tests if key is present in thread context.
     */

    public static boolean contains(String key) {
        List l = export();

        for (int i = l.size() - 1; i >= 0; --i) {
            Map m = (Map) l.get(i);
            if (m.containsKey(key)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Enters new level of context in current thread.
     *
     * All changes then might be rolled back with leave call.
     */

    public static void enter() {
        List l = export();
        l.add(new HashMap());
    }


    /**
     * Leaves context level created with previous enter call.
     *
     * All changes of context since the enter operation will be lost.
     */

    public static void leave() {
        List l = export();
        // No guard: leaving more times than entered removes the base level, and a further leave()
        // then throws on index -1.
        l.remove(l.size() - 1);
    }


    /**
     * Initializes context for new thread of control.
     * A new level of all fields is entered.
     */

    public static void init() {
        init(null);
    }


    /**
     * Initializes context for new thread of control
     * with previously exported context.
     * A new level of all fields is entered.
     */

    public static void init(List l) {
        // Installs the given list as is; with null the list is created lazily by export(), whose
        // own enter() adds a level beside the one entered here.
        threadLocal.set(l);
        enter();
    }


    /**
     * Exports context for passing to controller
     */

    public static List export() {
        // Each thread sees only its own list; export() hands out that same list, not a copy.
        List l = (List) threadLocal.get();
        if (l == null) { // init if not initialized yet
            l = new ArrayList();
            threadLocal.set(l);
            enter();
        }
        return l;
    }


    /**
     * Prints all levels in current subject context and returns them as a string.
     */

    public static String debugPrint() {

        StringBuffer sb = new StringBuffer();

        List l = export();

        sb.append("========== CallContext ===========\n");
        for (int i = l.size() - 1; i >= 0; --i) {
            sb.append("Level " + i + "\n");
            Map m = (Map) l.get(i);
            for (Iterator iter = m.keySet().iterator(); iter.hasNext();) {
                String key = (String) iter.next();
                sb.append("  " + key + " = " + m.get(key) + "\n");
            }
        }
        sb.append("==================================\n");
        return sb.toString();
    }
}
