// Stand-in for the platform's migration manager: export of stored objects to a package file and import back.
package com.lansadex.server.impl.core;

import com.lansadex.server.IPTMigrationProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.server.IPTMigrationElement;
import com.lansadex.server.marshalers.PTException;

/**
 * The package is a properties file: "source" (the exporting portal's UUID), "count", and for object n
 * "n.class", "n.id", "n.v.NAME" (text values; "n.l.NAME" id lists as "1,2,3"; "n.o.NAME" a page template's default page
 * by its name), and "user.NAME" user data.
 * Export collects elements and EndExport writes the bytes to the file given to InitializeForExport;
 * InitializeForImport reads such a file and PerformImport stores the chosen elements (same UUID: replaced).
 */
public class PTMigration
{
    private static final String PORTAL_UUID = "{" + java.util.UUID.randomUUID().toString().toUpperCase() + "}";

    static Object Call(PTSession session, PTObject state, String strName, Object[] a)
    {
        switch (strName)
        {
            case "InitializeForExport":
                state.Set("ExportFile", a[0]).Set("Package", new ArrayList<PTObject>()).Set("UserData", new Properties());
                return null;
            case "ExportObject":
                PTObject source = PTStore.Open(PTStore.ToInt(a[0]), PTStore.ToInt(a[1]));
                PTObject copy = new PTObject(source.GetClassID(), source.GetObjectID(), source.GetString("Name"));
                copy.m_Values.putAll(source.m_Values);
                return Element(copy);
            case "StoreObjectInExportPackage":
                Package(state).add(ObjectOf(a[0]));
                return null;
            case "WriteUserDataItemToPackage": case "WriteMWSDataItemToPackage":
                UserData(state).setProperty(String.valueOf(a[0]), String.valueOf(a[1]));
                return null;
            case "ReadUserDataItemFromPackage":
                return UserData(state).getProperty(String.valueOf(a[0]));
            case "RetrieveAllUserDataNames":
                return UserData(state).stringPropertyNames().toArray(new String[0]);
            case "EndExport":
                try
                {
                    Files.write(Paths.get(state.GetString("ExportFile")), Write(Package(state), UserData(state)));
                }
                catch (IOException e)
                {
                    throw new PTException("The package could not be written: " + e.getMessage(), -2147205000);
                }
                return null;
            case "InitializeForImport":
                if ("".equals(a[0]))
                {
                    // no path: the import goes on with the package already read
                    return null;
                }
                try
                {
                    Read(state, Files.readAllBytes(Paths.get(String.valueOf(a[0]))));
                }
                catch (IOException e)
                {
                    throw new PTException("The package could not be read: " + e.getMessage(), -2147205001);
                }
                return null;
            case "GetPackageSourcePortalUUID": return state.GetString("Source");
            case "GetObjectCount": return Integer.valueOf(OfClass(state, PTStore.ToInt(a[0])).size());
            case "RetrieveObjectFromImportPackage": return Element(OfClass(state, PTStore.ToInt(a[1])).get(PTStore.ToInt(a[0])));
            case "ObjectExistsInPackage":
                for (PTObject o : Package(state)) if (o.GetString("UUID").equals(a[0])) return Boolean.TRUE;
                return Boolean.FALSE;
            case "ObjectIDToUUID":
                PTObject known = PTStore.Get(PTStore.ToInt(a[0]), PTStore.ToInt(a[1]));
                return (null == known) ? "" : known.GetString("UUID");
            case "UUIDToObjectID":
                for (int nClassID : PTStore.ClassIDs())
                {
                    for (PTObject o : PTStore.All(nClassID))
                    {
                        if (o.GetString("UUID").equals(a[0])) return new Object[] { Integer.valueOf(nClassID), Integer.valueOf(o.GetObjectID()) };
                    }
                }
                return null;
            case "ResolveObject":
                Object[] ids = (Object[]) Call(session, state, "UUIDToObjectID", new Object[] { ((IPTMigrationElement) a[0]).GetUUID() });
                return Integer.valueOf(null == ids ? 0 : PTStore.ToInt(ids[1]));
            case "PerformImport":
                for (XPArrayList list : (XPArrayList[]) a[0])
                {
                    for (int i = 0; null != list && i < list.GetSize(); i++)
                    {
                        PTApproval.AddHistory(Import(session, ObjectOf(list.GetElement(i))), state.GetString("Source"));
                    }
                }
                return null;
            case "CancelImport": case "EndImport":
                state.Set("Package", new ArrayList<PTObject>());
                return null;
            case "GetProvider":
                // a migration web service packs no data of its own here
                return Proxy.newProxyInstance(PTMigration.class.getClassLoader(), new Class<?>[] { com.lansadex.server.IPTMigrationProvider.class },
                    (proxy, method, args) -> "ExportPackage".equals(method.getName()) ? "" : null);
            case "BulkSetMigratedStatusByUUID":
                return null;
            default:
                return PTApproval.CallMigration(session, strName, a);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<PTObject> Package(PTObject state)
    {
        if (!(state.Get("Package") instanceof List)) state.Set("Package", new ArrayList<PTObject>());
        return (List<PTObject>) state.Get("Package");
    }

    private static Properties UserData(PTObject state)
    {
        if (!(state.Get("UserData") instanceof Properties)) state.Set("UserData", new Properties());
        return (Properties) state.Get("UserData");
    }

    private static List<PTObject> OfClass(PTObject state, int nClassID)
    {
        List<PTObject> list = new ArrayList<PTObject>();
        for (PTObject o : Package(state)) if (o.GetClassID() == nClassID) list.add(o);
        return list;
    }

    /** An exported object seen as a migration element (no dependencies are kept). */
    private static Object Element(PTObject o)
    {
        return Proxy.newProxyInstance(PTMigration.class.getClassLoader(), new Class<?>[] { IPTMigrationElement.class }, new ElementHandler(o));
    }

    /** The object behind a migration element. */
    private static PTObject ObjectOf(Object element)
    {
        return ((ElementHandler) Proxy.getInvocationHandler(element)).m_Object;
    }

    private static class ElementHandler implements java.lang.reflect.InvocationHandler
    {
        private final PTObject m_Object;

        ElementHandler(PTObject o)
        {
            m_Object = o;
        }

        public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable
        {
            switch (method.getName())
            {
                case "GetDependencies": return new Object[][] { {}, {} };
                case "CheckDependencies": case "ApplyDependencyMapping": return null;
                case "ReadSimpleElementAsInt": return Integer.valueOf(m_Object.GetInt(String.valueOf(args[0])));
                default: return m_Object.invoke(proxy, method, args);
            }
        }
    }

    static byte[] Write(List<PTObject> objects, Properties userData) throws IOException
    {
        Properties p = new Properties();
        p.setProperty("source", PORTAL_UUID);
        p.setProperty("count", String.valueOf(objects.size()));
        for (int n = 0; n < objects.size(); n++)
        {
            PTObject o = objects.get(n);
            p.setProperty(n + ".class", String.valueOf(o.GetClassID()));
            p.setProperty(n + ".id", String.valueOf(o.GetObjectID()));
            for (Map.Entry<String, Object> e : o.m_Values.entrySet())
            {
                Object v = e.getValue();
                // id lists only: a list of rows (property values) would not read back
                if (v instanceof List && ((List<?>) v).stream().allMatch(id -> id instanceof Integer))
                {
                    StringBuilder sb = new StringBuilder();
                    for (Object id : (List<?>) v) sb.append(sb.length() == 0 ? "" : ",").append(id);
                    p.setProperty(n + ".l." + e.getKey(), sb.toString());
                }
                else if (v instanceof String || v instanceof Number || v instanceof Boolean)
                {
                    p.setProperty(n + ".v." + e.getKey(), (v instanceof Number ? "#" : v instanceof Boolean ? "?" : "'") + v);
                }
                else if (v instanceof PTObject && "DefaultPage".equals(e.getKey()))
                {
                    p.setProperty(n + ".o." + e.getKey(), ((PTObject) v).GetString("Name"));
                }
            }
        }
        for (String strName : userData.stringPropertyNames()) p.setProperty("user." + strName, userData.getProperty(strName));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p.store(out, "portal migration package");
        return out.toByteArray();
    }

    static void Read(PTObject state, byte[] bytes) throws IOException
    {
        Properties p = new Properties();
        p.load(new ByteArrayInputStream(bytes));
        List<PTObject> objects = new ArrayList<PTObject>();
        Properties userData = new Properties();
        int nCount = PTStore.ToInt(p.getProperty("count"));
        for (int n = 0; n < nCount; n++)
        {
            PTObject o = new PTObject(PTStore.ToInt(p.getProperty(n + ".class")), PTStore.ToInt(p.getProperty(n + ".id")), "");
            for (String strKey : p.stringPropertyNames())
            {
                String strValue = p.getProperty(strKey);
                if (strKey.startsWith(n + ".v."))
                {
                    String strText = strValue.substring(1);
                    o.Set(strKey.substring((n + ".v.").length()), strValue.startsWith("#") ? (strText.contains(".")
                        ? Double.valueOf(strText) : (Object) Integer.valueOf(strText)) : strValue.startsWith("?") ? Boolean.valueOf(strText) : strText);
                }
                else if (strKey.startsWith(n + ".l."))
                {
                    List<Integer> list = o.GetList(strKey.substring((n + ".l.").length()));
                    for (String id : strValue.split(",")) if (!id.isEmpty()) list.add(Integer.valueOf(PTStore.ToInt(id)));
                }
                else if (strKey.startsWith(n + ".o."))
                {
                    o.Set(strKey.substring((n + ".o.").length()), new PTObject(PTStore.GLOBAL, 0, strValue));
                }
            }
            objects.add(o);
        }
        for (String strKey : p.stringPropertyNames())
        {
            if (strKey.startsWith("user.")) userData.setProperty(strKey.substring(5), p.getProperty(strKey));
        }
        state.Set("Package", objects).Set("UserData", userData).Set("Source", p.getProperty("source", ""));
    }

    /** Stores an imported object: it replaces the object of the same UUID, else it is added under a new id. */
    static PTObject Import(PTSession session, PTObject element)
    {
        PTObject target = null;
        for (PTObject o : PTStore.All(element.GetClassID()))
        {
            if (o.GetString("UUID").equals(element.GetString("UUID"))) target = o;
        }
        if (null == target)
        {
            target = new PTObject(element.GetClassID(), 0, element.GetString("Name"));
            target.m_Values.putAll(element.m_Values);
            PTStore.Add(target);
        }
        else
        {
            target.m_Values.putAll(element.m_Values);
        }
        PTAudit.Record(session, "Import", target.GetClassID(), target.GetObjectID());
        return target;
    }
}
