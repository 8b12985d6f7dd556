// Stand-in for the platform's PortalObjectsFactory, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.server.condition.PTExpressionEngine;
import com.lansadex.server.impl.core.PTBestBetTarget;
import com.lansadex.server.search.admin.IPTBestBetTarget;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTSession;
import com.lansadex.server.impl.core.PTStore;

public class PortalObjectsFactory
{
    /** A new, not yet connected session on the shared store. */
    public static IPTSession CreateSession()
    {
        return new PTSession();
    }

    public static IPTSSOInfo CreateSSOInfo()
    {
        return (IPTSSOInfo) new PTObject(PTStore.GLOBAL, 0, "SSO info").GetProxy();
    }

    public static IPTFilter CreateSearchFilter()
    {
        return (IPTFilter) new PTObject(PTStore.FILTER, 0, "Search filter").GetProxy();
    }

    public static com.lansadex.server.search.admin.IPTBestBetTarget CreateBestBetTarget()
    {
        return new com.lansadex.server.impl.core.PTBestBetTarget();
    }

    public static IPTCardRefreshInfo CreateCardRefreshInfo()
    {
        return (IPTCardRefreshInfo) new PTObject(PTStore.GLOBAL, 0, "Card refresh info").GetProxy();
    }

    public static IPTState CreateState()
    {
        return (IPTState) new PTObject(PTStore.GLOBAL, 0, "State").GetProxy();
    }

    public static com.lansadex.server.condition.PTExpressionEngine GetExpressionEngineInstance()
    {
        return com.lansadex.server.condition.PTExpressionEngine.INSTANCE;
    }

    /** The store needs no configuration. */
    public static void Init(com.lansadex.openkernel.config.IOKContext context)
    {
    }

    /** A property bag: Write(name, value) stores, ReadAs...(name, default) reads, Remove(name) drops. */
    public static IXPPropertyBag CreatePropertyBag()
    {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        return (IXPPropertyBag) Proxy.newProxyInstance(PortalObjectsFactory.class.getClassLoader(),
            new Class<?>[] { IXPPropertyBag.class }, (proxy, method, args) ->
            {
                String strName = method.getName();
                Object key = (null == args || 0 == args.length) ? null : args[0];
                if (strName.equals("Write") && args.length > 1)
                {
                    values.put(String.valueOf(key), args[1]);
                    return PTStore.Convert(null, method.getReturnType());
                }
                if (strName.equals("Remove"))
                {
                    values.remove(String.valueOf(key));
                    return PTStore.Convert(null, method.getReturnType());
                }
                if (strName.startsWith("ReadAs"))
                {
                    Object value = values.containsKey(String.valueOf(key)) ? values.get(String.valueOf(key))
                        : (args.length > 1 ? args[1] : null);
                    return (method.getReturnType() == Object.class) ? value : PTStore.Convert(value, method.getReturnType());
                }
                if (strName.equals("toString") || strName.equals("SaveToXML"))
                {
                    StringBuilder sb = new StringBuilder("<propertybag>");
                    for (Map.Entry<String, Object> e : values.entrySet())
                    {
                        sb.append("<property name=\"").append(e.getKey()).append("\">").append(e.getValue()).append("</property>");
                    }
                    return sb.append("</propertybag>").toString();
                }
                if (strName.equals("hashCode")) return Integer.valueOf(System.identityHashCode(proxy));
                if (strName.equals("equals")) return Boolean.valueOf(proxy == args[0]);
                // the names
                if (strName.equals("GetEnumerator"))
                {
                    com.lansadex.openfoundation.util.XPArrayList names = new com.lansadex.openfoundation.util.XPArrayList();
                    for (String strKey : values.keySet()) names.Add(strKey);
                    return names.GetEnumerator();
                }
                return PTStore.Convert(null, method.getReturnType());
            });
    }
}
