package oz.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A Hashtable that enumerates its keys and values in the order the keys were first put, so the
 * exported streams come back in the order the engine exported them.
 */
public class LinkedHashtable extends Hashtable {

    private final ArrayList m_keys = new ArrayList();

    @Override
    public synchronized Object put(Object key, Object value) {
        if (!containsKey(key))
            m_keys.add(key);
        return super.put(key, value);
    }

    @Override
    public synchronized Object remove(Object key) {
        m_keys.remove(key);
        return super.remove(key);
    }

    @Override
    public synchronized void clear() {
        m_keys.clear();
        super.clear();
    }

    @Override
    public synchronized Enumeration keys() {
        return Collections.enumeration(new ArrayList(m_keys));
    }

    @Override
    public synchronized Enumeration elements() {
        ArrayList values = new ArrayList();
        for (Object key : m_keys)
            values.add(get(key));
        return Collections.enumeration(values);
    }
}
