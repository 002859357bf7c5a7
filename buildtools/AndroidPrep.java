/*
 * Prepares Android library archives and resources so that a plain JDK build and aapt1 can compile
 * an app against them, ending in one aapt package call. main parses --key=value options into the
 * shared opt map. It then builds a key from the arguments, the replaced class names and every
 * input's modification time, and returns early when that key matches the stored stamp and all
 * outputs exist. Otherwise it extracts jars, copies library resources through patch, looks up
 * framework names missing from the base framework package by reflection on the android-all jar,
 * and runs aapt.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, `java AndroidPrep.java --key=value ...`, JDK 11+ source launch).
 *
 * 1. Unpacks every AAR (Maven puts none on a class path): classes.jar and libs/*.jar are extracted into
 *    --classes (compile+runtime AARs) or --test-classes (test-only AARs, e.g. androidx.test:monitor).
 * 2. Copies each AAR's res/ to work/aar-res/NAME and rewrites what Debian's aapt (aapt1) cannot read in
 *    resources written for aapt2: <macro> (expanded), <id name=".."/>, fraction <dimen>,
 *    <attr format=".." name="android:x"/>, forward @id/ references, <overlayable>, <staging-public-group>,
 *    the library's own <public> declarations; resource directories are otherwise kept as they are.
 * 3. Android attrs/colors/... referenced by the AARs but missing from framework-res.apk (API 29) are looked up
 *    in android.R$TYPE of the android-all jar and put into a small extension package "android" (work/framework-ext.apk)
 *    that is passed to aapt as a second -I.
 * 4. Runs aapt package: app res first, then every AAR res (Maven class-path order) with --auto-add-overlay,
 *    R.java for the app package, the --extra-packages given and every AAR package; resource APK work/resources.ap_.
 */
public class AndroidPrep {
    /**
     * Parsed options. The key is the text between "--" and the first '=', and the value is
     * everything after it, so a value may itself contain '='. A repeated key keeps its last value.
     */
    static Map<String, String> opt = new HashMap<>();
    /**
     * Empty until main calls replaced(). extractJars consults it, so it has to be set before step
     * 1 runs, which main does right after reading --work.
     */
    static Set<String> REPLACED = Set.of();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            if (!a.startsWith("--") || !a.contains("=")) throw new IllegalArgumentException("expected --key=value, got " + a);
            opt.put(a.substring(2, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        }
        Path work = Path.of(req("work"));
        REPLACED = replaced();
        Path classes = Path.of(req("classes"));
        Path testClasses = Path.of(req("test-classes"));
        Path gen = Path.of(req("gen"));
        Path manifest = Path.of(req("manifest"));
        // --res is comma-separated, while --aars and --test-aars use the platform path separator.
        // A missing option gives an empty list.
        List<Path> appRes = paths(opt.getOrDefault("res", ""), ",");
        Path assets = opt.containsKey("assets") ? Path.of(opt.get("assets")) : null;
        Path framework = Path.of(opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
        String aapt = opt.getOrDefault("aapt", "aapt");
        List<Path> aars = paths(opt.getOrDefault("aars", ""), File.pathSeparator);
        List<Path> testAars = paths(opt.getOrDefault("test-aars", ""), File.pathSeparator);
        // An archive listed in both sets counts as compile/runtime only, so its classes go to
        // --classes and it is not unpacked twice.
        testAars.removeAll(aars);
        String extraPackages = opt.getOrDefault("extra-packages", "");

        // ---------- up-to-date check over every input ----------
        List<Path> inputs = new ArrayList<>();
        inputs.addAll(aars);
        inputs.addAll(testAars);
        inputs.add(manifest);
        // --self is listed as an input so that an edited build script invalidates the stamp.
        inputs.add(Path.of(req("self")));
        for (Path r : appRes) inputs.addAll(tree(r));
        if (assets != null) inputs.addAll(tree(assets));
        // The arguments and the sorted replaced-class names start the key, so changing an option
        // or adding a stub forces a rerun even when no file time changed.
        StringBuilder key = new StringBuilder(String.join("\n", args)).append('\n').append(new TreeSet<>(REPLACED));
        for (Path p : inputs) key.append('\n').append(p).append(' ').append(Files.getLastModifiedTime(p).toMillis());
        Path stamp = work.resolve("inputs.stamp");
        Path apk = work.resolve("resources.ap_");
        Path classesMark = classes.resolve(".aar-classes");
        Path testClassesMark = testClasses.resolve(".aar-classes");
        // All four must hold. A missing marker, for example after the classes directory was wiped,
        // forces a full rerun even with an unchanged stamp.
        if (Files.exists(stamp) && Files.exists(apk) && Files.exists(classesMark) && Files.exists(testClassesMark)
                && Files.readString(stamp).equals(key.toString())) {
            System.out.println("[AndroidPrep] up to date");
            return;
        }

        // ---------- 1. unpack AARs, extract their jars ----------
        Path aarDir = work.resolve("aar");
        List<Path> libDirs = new ArrayList<>();
        for (Path aar : aars) {
            Path d = unpack(aar, aarDir);
            // the old support library serves ARouter and paho's service with its classes only: its res would clash with AndroidX's
            if (!d.getFileName().toString().matches("(com\\.android\\.support|android\\.arch\\..*)_.*")) libDirs.add(d);
            extractJars(d, classes);
        }
        // Test-only archives contribute classes only; their resources never reach aapt.
        for (Path aar : testAars) extractJars(unpack(aar, aarDir), testClasses);
        // jetify as Android's build does: ARouter gives a routed fragment its arguments only if it is the old
        // support library's Fragment; the app's fragments are AndroidX's
        jetify(classes.resolve("com/alibaba/android/arouter/launcher/_ARouter.class"),
                "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
        Files.createDirectories(classes);
        // These empty marker files are required by the up-to-date check, so a wiped classes
        // directory triggers re-extraction.
        Files.writeString(classesMark, "");
        Files.createDirectories(testClasses);
        Files.writeString(testClassesMark, "");

        // ---------- 2. copy + patch AAR res for aapt1 ----------
        Path resOut = work.resolve("aar-res");
        // Cleared on every run so that resources of an archive dropped from the dependencies
        // cannot linger.
        deleteTree(resOut);
        // Macros from all libraries share one map. When two libraries define the same name, the
        // one read last wins.
        Map<String, String> macros = new HashMap<>();
        for (Path d : libDirs)
            for (Path f : valuesFiles(d.resolve("res"))) {
                Matcher m = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL).matcher(read(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        List<Path> libRes = new ArrayList<>();
        List<String> libPackages = new ArrayList<>();
        for (Path d : libDirs) {
            // Each distinct manifest package gets its own R class later. An archive without a
            // manifest or package attribute adds none.
            String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
            if (pkg != null && !libPackages.contains(pkg)) libPackages.add(pkg);
            Path src = d.resolve("res");
            // A classes-only archive adds no -S directory, but its package still gets an R.
            if (!Files.isDirectory(src)) continue;
            Path dst = resOut.resolve(d.getFileName());
            for (Path f : tree(src)) {
                Path t = dst.resolve(src.relativize(f).toString());
                Files.createDirectories(t.getParent());
                String dir = f.getParent().getFileName().toString();
                // dir is the immediate parent. So values-v21/x.xml counts as a values file, while
                // layout/x.xml gets the @id rewrite instead. Non-XML resources are copied byte for
                // byte.
                if (f.toString().endsWith(".xml")) Files.writeString(t, patch(read(f), dir.startsWith("values"), macros), StandardCharsets.UTF_8);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
            libRes.add(dst);
        }

        // ---------- 3. android resources newer than framework-res.apk ----------
        Set<String> known = new HashSet<>();
        // Collects the type/name part of each "spec resource" line of the dump, e.g.
        // "android:attr/NAME:" yields "attr/NAME". The dump's stderr is discarded.
        Matcher fm = Pattern.compile("spec resource 0x[0-9a-f]{8} android:([a-z-]+/[A-Za-z0-9_.]+):").matcher(run(List.of(aapt, "dump", "resources", framework.toString()), true));
        while (fm.find()) known.add(fm.group(1));
        TreeSet<String> wanted = new TreeSet<>();
        List<Path> scan = new ArrayList<>(libRes);
        scan.addAll(appRes);
        // The first three patterns map a bare name to attr/NAME; only the fourth carries its own
        // type.
        Pattern[] refs = {
            Pattern.compile("name=\"android:([A-Za-z0-9_]+)\""),            // <attr name="android:x"/>, <item name="android:x">
            Pattern.compile("\\sandroid:([A-Za-z0-9_]+)\\s*="),             // android:x="..." in XML files
            Pattern.compile("\\?android:(?:attr/)?([A-Za-z0-9_]+)"),         // ?android:attr/x
            Pattern.compile("@\\+?android:([a-z]+)/([A-Za-z0-9_.]+)"),       // @android:type/x
        };
        for (Path r : scan)
            for (Path f : tree(r)) {
                if (!f.toString().endsWith(".xml")) continue;
                String s = read(f);
                for (int i = 0; i < refs.length; i++) {
                    Matcher m = refs[i].matcher(s);
                    while (m.find()) wanted.add(i == 3 ? m.group(1) + "/" + m.group(2) : "attr/" + m.group(1));
                }
            }
        wanted.removeAll(known);
        // The second pattern matches android:id="..." in every layout, which produces attr/id.
        wanted.remove("attr/id"); // android:id is always known; guard against odd matches
        List<String> extTypes = new ArrayList<>();
        Map<String, Integer> ext = new TreeMap<>();
        if (!wanted.isEmpty()) {
            // With the platform loader as parent, JDK classes resolve while android classes come
            // only from the given jar. --android-jar is required only when some name is still
            // missing.
            try (URLClassLoader cl = new URLClassLoader(new URL[]{Path.of(req("android-jar")).toUri().toURL()}, ClassLoader.getPlatformClassLoader())) {
                for (String w : wanted) {
                    String type = w.substring(0, w.indexOf('/')), name = w.substring(w.indexOf('/') + 1);
                    Integer id = null;
                    try {
                        // R field names use underscores where resource names use dots, so style
                        // Theme.Material is looked up as field Theme_Material. The class is loaded
                        // without being initialised.
                        Field fld = Class.forName("android.R$" + type, false, cl).getField(name.replace('.', '_'));
                        // A field that is not a static int is treated like a missing one and ends
                        // in the warning below.
                        if (Modifier.isStatic(fld.getModifiers()) && fld.getType() == int.class) id = fld.getInt(null);
                    } catch (ClassNotFoundException | NoSuchFieldException e) { /* not public in android-all either */ }
                    if (id == null) System.out.println("[AndroidPrep] WARNING android:" + w + " is in neither framework-res.apk nor android-all");
                    else ext.put(w, id);
                }
            }
        }
        List<String> includes = new ArrayList<>(List.of("-I", framework.toString()));
        if (!ext.isEmpty()) {
            Path x = work.resolve("framework-ext");
            deleteTree(x);
            Files.createDirectories(x.resolve("res/values"));
            Files.writeString(x.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
            StringBuilder v = new StringBuilder("<resources>\n");
            for (Map.Entry<String, Integer> e : ext.entrySet()) {
                String type = e.getKey().substring(0, e.getKey().indexOf('/')), name = e.getKey().substring(e.getKey().indexOf('/') + 1);
                v.append(placeholder(type, name));
                // Each <public> line pins its entry to the id read from android-all, so the ids
                // aapt writes match those of the framework in that jar.
                v.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, e.getValue()));
            }
            Files.writeString(x.resolve("res/values/ext.xml"), v.append("</resources>\n").toString());
            run(List.of(aapt, "package", "-f", "-x", "-M", x.resolve("AndroidManifest.xml").toString(), "-S", x.resolve("res").toString(),
                    "-F", work.resolve("framework-ext.apk").toString()), false);
            // This second -I is added only when at least one name was found in android-all.
            includes.addAll(List.of("-I", work.resolve("framework-ext.apk").toString()));
            List<String> names = new ArrayList<>(ext.keySet());
            // Prints the count and at most the first six names.
            System.out.println("[AndroidPrep] framework extension (newer than framework-res.apk, ids from android-all): " + names.size()
                    + " " + (names.size() > 6 ? names.subList(0, 6) + " ..." : names));
        }

        // ---------- 4. aapt package ----------
        deleteTree(gen);
        Files.createDirectories(gen);
        String appPkg = manifestPackage(manifest);
        LinkedHashSet<String> extra = new LinkedHashSet<>();
        // Accepts ':' or ',' between names. Duplicates collapse, and first-seen order is kept.
        for (String p : extraPackages.split("[:,]")) if (!p.isBlank()) extra.add(p.trim());
        extra.addAll(libPackages);
        // The manifest package already gets its R from -m and -J, so it is kept out of
        // --extra-packages.
        extra.remove(appPkg);
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString()));
        // aapt1 takes the first match among -S directories. So app resources win over any
        // library's, and earlier libraries win over later ones; --auto-add-overlay lets names
        // found only in a later directory be added.
        for (Path r : appRes) cmd.addAll(List.of("-S", r.toString()));
        for (Path r : libRes) cmd.addAll(List.of("-S", r.toString()));
        cmd.addAll(includes);
        if (assets != null && Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
        if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
        Files.createDirectories(work);
        // Records the exact command line next to the outputs, so aapt can be rerun by hand.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        // Output is echoed with stderr merged, minus the warnings about the extension package's
        // ids.
        String aaptOut = run(cmd, true, ext.values());
        Files.copy(manifest, work.resolve("AndroidManifest.xml"), StandardCopyOption.REPLACE_EXISTING);
        // The stamp is written last, so a failed run never records the new key and the next
        // invocation redoes everything.
        Files.writeString(stamp, key.toString());
        System.out.println("[AndroidPrep] " + aars.size() + " AARs (+" + testAars.size() + " test-only), R for " + (extra.size() + 1) + " packages -> " + apk);
    }

    // ---------------------------------------------------------------------------------------------

    static String patch(String s, boolean values, Map<String, String> macros) {
        // @macro/name -> its body (aapt2 compile-time macros; aapt1 knows none)
        for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
            // Each pass expands one level, so a macro whose body names another macro is resolved
            // on the next pass, up to ten passes. A name with no definition stays as written,
            // which makes the loop run all ten passes.
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(b);
            s = b.toString();
        }
        if (values) {
            // Definitions are dropped only after the references above were expanded, so the file's
            // own uses still resolve.
            s = s.replaceAll("(?s)<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>\\s*", "");
            s = s.replaceAll("(?s)<overlayable\\b.*?</overlayable>\\s*", "");
            s = s.replaceAll("(?s)<staging-public-group(-final)?\\b.*?</staging-public-group(-final)?>\\s*", "");
            // a library's own <public> pins would fight the app's public.xml
            s = s.replaceAll("(?s)<public-group\\b.*?</public-group>\\s*", "");
            // Strips lone <public .../> entries outside any <public-group>; the line above removes
            // whole groups.
            s = s.replaceAll("<public\\s[^>]*/>\\s*", "");
            // <id name="x"/>  ->  <item type="id" name="x"/>
            s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Covers both the empty-element form and the open/close form. An <id> with text
            // content is left unchanged.
            s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // framework attrs may not be (re)declared with a format in a styleable
            s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
            // Same rewrite with the attributes in the other order. Only android:-prefixed names
            // lose their format; a library's own attrs keep it.
            s = s.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
            // percentages in <dimen> are fractions
            s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        } else {
            // aapt1 does not accept forward references to ids created later with @+id
            s = s.replace("\"@id/", "\"@+id/");
        }
        return s;
    }

    /** A stand-in definition: aapt only needs the name and (via <public>) the id; Robolectric uses android-all's real one. */
    static String placeholder(String type, String name) {
        // Each known type gets the smallest definition of its kind; any other type falls back to
        // an empty <item>.
        switch (type) {
            case "attr": return "  <attr name=\"" + name + "\"/>\n";
            case "style": return "  <style name=\"" + name + "\"/>\n";
            case "id": return "  <item type=\"id\" name=\"" + name + "\"/>\n";
            case "color": case "drawable": return "  <item type=\"" + type + "\" name=\"" + name + "\">#00000000</item>\n";
            case "dimen": return "  <dimen name=\"" + name + "\">0dp</dimen>\n";
            case "bool": return "  <bool name=\"" + name + "\">false</bool>\n";
            case "integer": return "  <integer name=\"" + name + "\">0</integer>\n";
            default: return "  <item type=\"" + type + "\" name=\"" + name + "\"></item>\n";
        }
    }

    static Path unpack(Path aar, Path aarDir) throws IOException {
        // Without --repo, or for a file outside it, the directory name is the file name alone.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path repo = opt.containsKey("repo") ? Path.of(opt.get("repo")) : null;
        if (repo != null && aar.startsWith(repo)) { // group-qualified: androidx.core_core-1.9.0
            Path rel = repo.relativize(aar);
            // Expects the Maven layout group/.../artifact/version/file. For
            // androidx/core/core/1.9.0/core-1.9.0.aar the count is 5, the first two segments form
            // "androidx.core", and the result is "androidx.core_core-1.9.0".
            if (rel.getNameCount() >= 4)
                name = rel.subpath(0, rel.getNameCount() - 3).toString().replace(File.separatorChar, '.') + "_" + name;
        }
        Path d = aarDir.resolve(name);
        Path mark = d.resolve(".unpacked");
        // Path, modification time and size together identify the archive. If any of them changes,
        // it is unpacked again from scratch.
        String stamp = aar + " " + Files.getLastModifiedTime(aar).toMillis() + " " + Files.size(aar);
        if (Files.exists(mark) && Files.readString(mark).equals(stamp)) return d;
        deleteTree(d);
        unzip(Files.newInputStream(aar), d, n -> true);
        // The mark is written only after extraction completes, so an interrupted unpack is redone.
        Files.writeString(mark, stamp);
        return d;
    }

    /** Binary names of the library classes that stubs/lib replaces: those are left out of the AARs' jars. */
    static Set<String> replaced() throws IOException {
        Set<String> r = new HashSet<>();
        // Without --stubs no class is left out.
        if (!opt.containsKey("stubs")) return r;
        Path root = Path.of(opt.get("stubs"));
        for (Path f : tree(root))
            if (f.toString().endsWith(".java")) r.add(root.relativize(f).toString().replace(File.separatorChar, '/').replaceAll("\\.java$", ""));
        return r;
    }

    static void extractJars(Path d, Path dest) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
        if (Files.isDirectory(d.resolve("libs")))
            try (Stream<Path> s = Files.list(d.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        for (Path j : jars)
            unzip(Files.newInputStream(j), dest, n -> !n.startsWith("META-INF/") && !n.endsWith("module-info.class")
                    && !REPLACED.contains(n.replaceAll("(\\$.*)?\\.class$", "")));
    }

    /** Renames a class in a class file's constant pool (its name and the descriptors that name it). */
    static void jetify(Path classFile, String from, String to) throws IOException {
        if (!Files.exists(classFile)) return;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(classFile)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The magic number, then the minor and major version, are copied unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Constant pool indices run from 1 to count-1. Every entry is copied; only UTF-8 entries
        // (tag 1) change.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            if (tag == 1) {
                // readUTF and writeUTF use the same length-prefixed modified UTF-8 as the class
                // file. The lookahead rejects a following letter, digit, '_', '$' or '/', so
                // "android/support/v4/app/Fragment;" is renamed while FragmentActivity or
                // Fragment$SavedState are not.
                out.writeUTF(in.readUTF().replaceAll(Pattern.quote(from) + "(?![\\w$/])", to));
                continue;
            }
            // Fixed payload sizes by tag: 2 for class, string, method type, module and package; 3
            // for method handles; 4 for ints, floats, member refs, name-and-type and dynamic
            // entries; 8 for longs and doubles.
            int size = switch (tag) {
                case 7, 8, 16, 19, 20 -> 2;
                case 15 -> 3;
                case 3, 4, 9, 10, 11, 12, 17, 18 -> 4;
                case 5, 6 -> 8;
                default -> throw new IOException("constant pool tag " + tag + " in " + classFile);
            };
            // Long and double entries take two pool slots, so the index skips the next one.
            if (tag == 5 || tag == 6) i++;
            out.write(in.readNBytes(size));
        }
        // Everything after the pool refers to entries by index, so it is copied without change.
        out.write(in.readAllBytes());
        Files.write(classFile, bytes.toByteArray());
    }

    static void unzip(InputStream in, Path dest, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directories are created on demand from file paths, so directory entries are
                // skipped.
                if (e.isDirectory() || !keep.test(n)) continue;
                Path t = dest.resolve(n).normalize();
                // An entry such as "../x" that normalises to a path outside dest aborts the whole
                // extraction with an IOException.
                if (!t.startsWith(dest)) throw new IOException("bad zip entry " + n);
                Files.createDirectories(t.getParent());
                // Copies only the current entry's bytes, and an existing file is overwritten.
                Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Reads the package attribute of the <manifest> start tag only, even when the tag spans
        // several lines. It returns null when the attribute is absent.
        Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(read(manifest));
        return m.find() ? m.group(1) : null;
    }

    static String run(List<String> cmd, boolean quietStderr) throws IOException, InterruptedException {
        // A true quietStderr means no echo and a discarded stderr, so the returned string is
        // stdout alone.
        return run(cmd, !quietStderr, List.of());
    }

    /** Runs a command; fails on a non-zero exit. When echo is set its output is printed, less aapt1's warnings about
     *  the ids of the framework extension (two "android" packages of different entry counts: harmless). */
    static String run(List<String> cmd, boolean echo, Collection<Integer> extIds) throws IOException, InterruptedException {
        ProcessBuilder pb = new ProcessBuilder(cmd);
        // When echoing, merging keeps aapt's messages in order. Otherwise stderr goes to the
        // discard redirect, so its pipe cannot fill.
        if (echo) pb.redirectErrorStream(true); else pb.redirectError(ProcessBuilder.Redirect.DISCARD);
        Process p = pb.start();
        // The output is read to its end before waitFor, so a large output cannot block the child
        // on a full pipe.
        byte[] out = p.getInputStream().readAllBytes();
        int rc = p.waitFor();
        String s = new String(out, StandardCharsets.UTF_8);
        // On failure the captured output is printed whatever echo says, and then the build stops.
        if (rc != 0) {
            System.err.println(s);
            throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd));
        }
        if (echo) {
            Set<String> ids = new HashSet<>();
            // Each id is formatted as eight lowercase hex digits to match the text after '#' in
            // aapt's "Package not found for resource #..." lines. Only those ids are hidden; other
            // missing resources still print.
            for (int id : extIds) ids.add(String.format("%08x", id));
            s.lines().filter(l -> !l.isBlank() && !l.contains("is beyond type entryCount") && !l.contains("entry count inconsistent")
                            && !l.matches(".*Entry identifier 0x[0-9a-f]+ is larger than entry count.*")
                            && !(l.contains("Package not found for resource #") && ids.contains(l.replaceAll(".*#", "").trim())))
                    .forEach(l -> System.out.println("[aapt] " + l));
        }
        return s;
    }

    static List<Path> valuesFiles(Path res) throws IOException {
        // Any directory whose name starts with "values" counts, including qualified ones such as
        // values-night.
        return tree(res).stream().filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).collect(Collectors.toList());
    }

    static List<Path> tree(Path root) throws IOException {
        // A null or missing path gives an empty list, and a plain file gives a list of itself. For
        // a directory, only regular files are returned, sorted so the order is the same on every
        // run.
        if (root == null || !Files.isDirectory(root)) return root != null && Files.isRegularFile(root) ? List.of(root) : List.of();
        try (Stream<Path> s = Files.walk(root)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order puts every child before its parent, so each directory is already empty
        // when it is deleted.
        try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
    }

    static String read(Path p) throws IOException { return Files.readString(p, StandardCharsets.UTF_8); }

    static List<Path> paths(String s, String sep) {
        List<Path> l = new ArrayList<>();
        // The separator is quoted, so it is matched literally. Blank pieces are skipped and the
        // rest are trimmed.
        for (String x : s.split(Pattern.quote(sep))) if (!x.isBlank()) l.add(Path.of(x.trim()));
        return l;
    }

    static String req(String k) {
        String v = opt.get(k);
        // A present but blank value counts as missing.
        if (v == null || v.isBlank()) throw new IllegalArgumentException("missing --" + k + "=");
        return v;
    }
}
