// Stands in for ARouter's com.alibaba.android.arouter.utils.ClassUtils (arouter-api 1.5.2), whose copy
// scans the app's dex files. On the JVM there are none: this one lists the classes of a package from the
// directories and jars of the class loader, so that LogisticsCenter finds the generated route tables.
package com.alibaba.android.arouter.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassUtils {

    /** Names of all classes in {@code packageName} and its sub-packages that the class loader can see. */
    public static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        String path = packageName.replace('.', '/');
        Set<String> classNames = new LinkedHashSet<>();
        Set<String> seen = new HashSet<>();
        // A null context, or one without a class loader, falls back to the loader of this class.
        // The package manager is never consulted and the scan runs on the calling thread, so
        // NameNotFoundException and InterruptedException are declared here but never thrown.
        // ARouter's own copy instead reads the app's source paths through the package manager and
        // waits for a thread pool that scans each dex file.
        ClassLoader loader = context != null && context.getClassLoader() != null
                ? context.getClassLoader() : ClassUtils.class.getClassLoader();

        // Roots that hold the package as a directory entry.
        Enumeration<URL> urls = loader.getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File dir = toFile(url);
                if (seen.add(dir.getPath())) scanDirectory(dir, packageName, classNames);
            } else if ("jar".equals(url.getProtocol())) {
                URLConnection connection = url.openConnection();
                if (connection instanceof JarURLConnection) {
                    JarURLConnection jarConnection = (JarURLConnection) connection;
                    jarConnection.setUseCaches(false);
                    String name = jarConnection.getJarFileURL().toString();
                    if (seen.add(name)) {
                        try (JarFile jar = jarConnection.getJarFile()) {
                            scanJar(jar, path, classNames);
                        }
                    }
                }
            }
        }

        // Jars without directory entries are not found above: look into every class path root as well.
        Set<File> roots = new LinkedHashSet<>();
        for (ClassLoader l = loader; l != null; l = l.getParent()) {
            if (l instanceof URLClassLoader) {
                for (URL url : ((URLClassLoader) l).getURLs()) {
                    if ("file".equals(url.getProtocol())) roots.add(toFile(url));
                }
            }
        }
        String classPath = System.getProperty("java.class.path", "");
        for (String entry : classPath.split(File.pathSeparator)) {
            if (!entry.isEmpty()) roots.add(new File(entry));
        }
        for (File root : roots) {
            if (root.isDirectory()) {
                File dir = new File(root, path);
                if (dir.isDirectory() && seen.add(dir.getPath())) scanDirectory(dir, packageName, classNames);
            } else if (root.isFile() && root.getName().endsWith(".jar") && seen.add(root.toURI().toURL().toString())) {
                try (JarFile jar = new JarFile(root)) {
                    scanJar(jar, path, classNames);
                }
            }
        }
        return classNames;
    }

    private static File toFile(URL url) {
        try {
            return new File(url.toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
            return new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8));
        }
    }

    private static void scanDirectory(File dir, String packageName, Set<String> classNames) {
        Deque<File> dirs = new ArrayDeque<>();
        Deque<String> packages = new ArrayDeque<>();
        dirs.push(dir);
        packages.push(packageName);
        while (!dirs.isEmpty()) {
            File current = dirs.pop();
            String pkg = packages.pop();
            File[] files = current.listFiles();
            if (files == null) continue;
            for (File f : files) {
                if (f.isDirectory()) {
                    dirs.push(f);
                    packages.push(pkg + "." + f.getName());
                } else if (f.getName().endsWith(".class")) {
                    classNames.add(pkg + "." + f.getName().substring(0, f.getName().length() - ".class".length()));
                }
            }
        }
    }

    private static void scanJar(JarFile jar, String path, Set<String> classNames) {
        String prefix = path + "/";
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            if (name.startsWith(prefix) && name.endsWith(".class")) {
                classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
            }
        }
    }
}
