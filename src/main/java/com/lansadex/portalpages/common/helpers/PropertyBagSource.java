/*
 * Adapts a property bag to PropertySource, treating every id as a String key.
 */
package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public class PropertyBagSource extends PropertySource {
    IXPPropertyBag m_ptBag;
    public PropertyBagSource(IXPPropertyBag ptBag){
        m_ptBag = ptBag;
    }
    @Override
    public Object Get(Object id) {
        return m_ptBag.ReadAsObject((String)id);
    }
    @Override
    public void Set(Object id, Object value) {
        // Writes only when Differ reports a change, so null and "" never overwrite each other.
        if (Differ(value,Get(id))) {
            m_ptBag.Write((String)id, value);
        }
    }
  
}
