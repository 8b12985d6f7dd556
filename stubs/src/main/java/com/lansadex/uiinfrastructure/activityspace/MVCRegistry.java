// Stand-in for the platform's registry of MVC classes, which is not part of this source.
package com.lansadex.uiinfrastructure.activityspace;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import com.lansadex.uiinfrastructure.pei.ILoginActions;
import com.lansadex.uiinfrastructure.pei.IPageActions;
import com.lansadex.uiinfrastructure.web.IVarPack;

/**
 * Finds the compiled classes under com.lansadex on the class path (a jar or a classes directory)
 * once, and keeps each concrete public class with a public no-arg constructor by kind:
 * activity spaces, models, views and controls by their GetName() (display pages are made by
 * their spaces, not looked up); variable packages (IVarPack) by simple class name (a subclass
 * also under its superclasses' names); and all of them in class name order, from which the
 * extension points (ILoginActions, IPageActions) and other plug-ins are taken by type.
 * New instances come from the no-arg constructor.
 */
public final class MVCRegistry
{
    private static final Logger s_log = Logger.getLogger(MVCRegistry.class.getName());
    private static final String PACKAGE_PATH = "com/lansadex/";

    private static final Map<String, Class<?>> s_spaces = new HashMap<String, Class<?>>();
    private static final Map<String, Class<?>> s_models = new HashMap<String, Class<?>>();
    private static final Map<String, Class<?>> s_views = new HashMap<String, Class<?>>();
    private static final Map<String, Class<?>> s_controls = new HashMap<String, Class<?>>();
    private static final Map<String, Class<?>> s_varPacks = new HashMap<String, Class<?>>();
    private static final List<Class<?>> s_allClasses = new ArrayList<Class<?>>();
    // Classes found in a class path entry other than the portal's own (added to it).
    private static final Set<String> s_customClassNames = new LinkedHashSet<String>();
    private static boolean s_bLoaded = false;

    private MVCRegistry()
    {
    }

    public static AActivitySpace NewSpace(String strName)
    {
        return (AActivitySpace) NewInstance(Lookup(s_spaces, strName), "activity space", strName);
    }

    public static boolean GetSpaceExists(String strName)
    {
        return null != Lookup(s_spaces, strName);
    }

    public static IModel NewModel(String strName)
    {
        return (IModel) NewInstance(Lookup(s_models, strName), "model", strName);
    }

    public static IView NewView(String strName)
    {
        return (IView) NewInstance(Lookup(s_views, strName), "view", strName);
    }

    public static IControl NewControl(String strName)
    {
        return (IControl) NewInstance(Lookup(s_controls, strName), "control", strName);
    }

    // The variable package class of that simple name, or null.
    public static IVarPack NewVarPack(String strClassName)
    {
        Class<?> c = Lookup(s_varPacks, strClassName);
        return null == c ? null : (IVarPack) NewInstance(c, "variable package", strClassName);
    }

    public static List<ILoginActions> NewLoginActions()
    {
        List<ILoginActions> result = new ArrayList<ILoginActions>();
        for (Class<?> c : ClassesOf(ILoginActions.class))
            result.add((ILoginActions) NewInstance(c, "login actions", c.getName()));
        return result;
    }

    public static boolean GetModelExists(String strName)
    {
        return null != Lookup(s_models, strName);
    }

    public static boolean GetViewExists(String strName)
    {
        return null != Lookup(s_views, strName);
    }

    // The page extension points (IPageActions), one new instance each.
    public static List<IPageActions> NewPageActions()
    {
        List<IPageActions> result = new ArrayList<IPageActions>();
        for (Class<?> c : ClassesOf(IPageActions.class))
            result.add((IPageActions) NewInstance(c, "page actions", c.getName()));
        return result;
    }

    public static synchronized List<String> GetPageActionsClassNames()
    {
        List<String> names = new ArrayList<String>();
        for (Class<?> c : ClassesOf(IPageActions.class))
            names.add(c.getName());
        return names;
    }

    // How many of the classes of that kind ("space", "model", "view", "control", "pageactions")
    // come from a class path entry other than the portal's own.
    public static synchronized int GetNumCustom(String strKind)
    {
        Load();
        List<Class<?>> classes = "pageactions".equals(strKind) ? ClassesOf(IPageActions.class)
            : new ArrayList<Class<?>>(("space".equals(strKind) ? s_spaces : "model".equals(strKind) ? s_models : "view".equals(strKind) ? s_views : s_controls).values());
        int nCount = 0;
        for (Class<?> c : classes)
        {
            if (s_customClassNames.contains(c.getName()))
                nCount++;
        }
        return nCount;
    }

    private static synchronized Class<?> Lookup(Map<String, Class<?>> map, String strName)
    {
        Load();
        return map.get(strName);
    }

    private static Object NewInstance(Class<?> c, String strKind, String strName)
    {
        if (null == c)
            throw new IllegalArgumentException("No " + strKind + " named " + strName + " was found.");
        try
        {
            return c.getConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Unable to create the " + strKind + " " + strName + ": " + e, e);
        }
    }

    private static synchronized void Load()
    {
        if (s_bLoaded)
            return;
        s_bLoaded = true;
        for (String strClassName : FindClassNames())
        {
            try
            {
                Class<?> c = Class.forName(strClassName, false, MVCRegistry.class.getClassLoader());
                Add(c);
            }
            catch (Throwable t)
            {
                s_log.log(Level.FINE, "Skipping class " + strClassName, t);
            }
        }
        s_allClasses.sort((a, b) -> a.getName().compareTo(b.getName()));
        s_log.info("MVC registry: " + s_spaces.size() + " activity spaces, "
            + s_models.size() + " models, " + s_views.size() + " views, " + s_controls.size() + " controls");
    }

    private static void Add(Class<?> c) throws ReflectiveOperationException
    {
        int nMod = c.getModifiers();
        if (c.isInterface() || Modifier.isAbstract(nMod) || !Modifier.isPublic(nMod) || c.isMemberClass() && !Modifier.isStatic(nMod))
            return;
        Constructor<?> ctor;
        try
        {
            ctor = c.getConstructor();
        }
        catch (NoSuchMethodException e)
        {
            return;
        }
        s_allClasses.add(c);
        if (IVarPack.class.isAssignableFrom(c))
        {
            // Also stands for its variable package superclasses (PTConfigVarPack for "ConfigVarPack").
            for (Class<?> s = c; null != s && IVarPack.class.isAssignableFrom(s); s = s.getSuperclass())
            {
                Class<?> previous = s_varPacks.get(s.getSimpleName());
                if (null == previous || previous.isAssignableFrom(c))
                    s_varPacks.put(s.getSimpleName(), c);
            }
        }

        Map<String, Class<?>> map;
        if (AActivitySpace.class.isAssignableFrom(c))
            map = s_spaces;
        else if (IModel.class.isAssignableFrom(c))
            map = s_models;
        else if (IView.class.isAssignableFrom(c))
            map = s_views;
        else if (IControl.class.isAssignableFrom(c))
            map = s_controls;
        else
            return;

        Object o = ctor.newInstance();
        String strName;
        if (o instanceof AActivitySpace)
            strName = ((AActivitySpace) o).GetName();
        else
            strName = ((IMVCObject) o).GetName();
        if (null == strName)
            return;
        Class<?> previous = map.putIfAbsent(strName, c);
        if (null != previous && previous != c)
            s_log.fine("Two classes are named " + strName + ": " + previous.getName() + " is kept, " + c.getName() + " is not.");
    }

    // The names of the classes under com.lansadex in every jar and directory of the class path
    // and of the place this class was loaded from.
    private static Set<String> FindClassNames()
    {
        Set<File> roots = new LinkedHashSet<File>();
        try
        {
            CodeSource cs = MVCRegistry.class.getProtectionDomain().getCodeSource();
            if (null != cs && null != cs.getLocation())
                roots.add(new File(cs.getLocation().toURI()));
        }
        catch (URISyntaxException | SecurityException e)
        {
            s_log.log(Level.FINE, "No code source", e);
        }
        for (String strEntry : System.getProperty("java.class.path", "").split(File.pathSeparator))
        {
            if (strEntry.length() > 0)
                roots.add(new File(strEntry));
        }

        Set<String> names = new LinkedHashSet<String>();
        boolean bOwnRoot = true;
        for (File root : roots)
        {
            try
            {
                Set<String> rootNames = new LinkedHashSet<String>();
                if (root.isDirectory())
                    AddFromDirectory(root.toPath(), rootNames);
                else if (root.isFile() && root.getName().endsWith(".jar"))
                    AddFromJar(root, rootNames);
                for (String strName : rootNames)
                {
                    if (names.add(strName) && !bOwnRoot)
                        s_customClassNames.add(strName);
                }
                bOwnRoot &= rootNames.isEmpty();
            }
            catch (IOException e)
            {
                s_log.log(Level.WARNING, "Unable to read " + root, e);
            }
        }
        return names;
    }

    private static void AddFromDirectory(Path root, Set<String> names) throws IOException
    {
        Path base = root.resolve(PACKAGE_PATH);
        if (!Files.isDirectory(base))
            return;
        try (Stream<Path> files = Files.walk(base))
        {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p -> AddName(root.relativize(p).toString().replace(File.separatorChar, '/'), names));
        }
    }

    private static void AddFromJar(File jar, Set<String> names) throws IOException
    {
        try (JarFile jf = new JarFile(jar))
        {
            Enumeration<JarEntry> entries = jf.entries();
            while (entries.hasMoreElements())
                AddName(entries.nextElement().getName(), names);
        }
    }

    private static void AddName(String strPath, Set<String> names)
    {
        if (strPath.startsWith(PACKAGE_PATH) && strPath.endsWith(".class") && strPath.indexOf('$') < 0)
            names.add(strPath.substring(0, strPath.length() - ".class".length()).replace('/', '.'));
    }

    // One new instance of each compiled public class with a no-arg constructor that implements the
    // interface of that name, in class name order (the lists of pluggable pages).
    public static List<Object> NewInstancesOf(String strInterfaceName)
    {
        try
        {
            return NewInstancesOf((Class<Object>) Class.forName(strInterfaceName, false, MVCRegistry.class.getClassLoader()));
        }
        catch (ClassNotFoundException e)
        {
            s_log.log(Level.FINE, "No classes of " + strInterfaceName, e);
            return new ArrayList<Object>();
        }
    }

    public static <T> List<T> NewInstancesOf(Class<T> type)
    {
        List<T> result = new ArrayList<T>();
        for (Class<?> c : ClassesOf(type))
        {
            try
            {
                result.add(type.cast(c.getConstructor().newInstance()));
            }
            catch (ReflectiveOperationException | LinkageError e)
            {
                s_log.log(Level.FINE, "Skipping class " + c.getName(), e);
            }
        }
        return result;
    }

    // The loaded classes that are a kind of the type, in class name order.
    private static List<Class<?>> ClassesOf(Class<?> type)
    {
        Load();
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Class<?> c : s_allClasses)
        {
            if (type.isAssignableFrom(c))
                classes.add(c);
        }
        return classes;
    }
}
