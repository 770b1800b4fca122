#!/usr/bin/env python3
"""The build's generate-sources step (run by Maven through exec-maven-plugin).

1. Unpacks every AAR that Maven copied to target/aar-files: classes.jar and libs/*.jar
   go into target/classes (kotlinc, javac and surefire read it), res/ is kept for aapt.
2. Runs Debian's aapt (v1) over src/main/res plus every AAR's res/ to write
   target/resources.ap_ and R.java for atv.version.mts, for each AAR's package and for
   each other package that the code imports an R class from. Library R classes keep only
   the names in their AAR's R.txt, so javac reads far less.
3. Writes com/android/tools/test_config.properties for Robolectric.
4. Lays target/src-included: a tree of links to src/main/java less tools/build-excludes.txt.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
SOURCES = os.path.join(ROOT, "src", "main", "java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "atv.version.mts"

# What aapt v1 (API 29) can't read in current AARs, and the plain form it can.
# AARs whose res/ clashes with another AAR's (ExoPlayer 2's UI attrs against media3-ui's, same
# names with other formats): their classes stay, their R class is still written from the merge.
SKIP_RES = {"exoplayer-ui"}
MACRO = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
RES_FILTERS = [
    (re.compile(r'\s*android:lStar="[^"]*"'), ""),
    (re.compile(r'="@id/'), '="@+id/'),  # aapt v1 wants an id declared before it is named
    (re.compile(r'\s*<attr name="android:lStar"\s*/>'), ""),
    (re.compile(r'<id name="([^"]+)"\s*/>'), r'<item name="\1" type="id"/>'),
    (re.compile(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>'), r'<item name="\1" type="dimen" format="fraction">\2</item>'),
    (re.compile(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>'), r'<attr name="\1"/>'),
    (re.compile(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>'), r'<attr name="\1"/>'),
]


def unpack_aars():
    """Returns [(package, res dir or None, R.txt path or None)] for every AAR."""
    libraries, classes, library_classes = [], os.path.join(TARGET, "classes"), set()
    os.makedirs(classes, exist_ok=True)
    newest = {}  # target/aar-files keeps the versions of earlier builds too: take the pom's, the newest
    for folder, _, files in os.walk(os.path.join(TARGET, "aar-files")):
        for name in files:
            if name.endswith(".aar"):
                artifact_dir = os.path.dirname(folder)
                version = os.path.basename(folder)
                key = [int(p) if p.isdigit() else -1 for p in re.split(r"[.\-]", version)]
                if artifact_dir not in newest or key > newest[artifact_dir][0]:
                    newest[artifact_dir] = (key, folder, name)
    for artifact_dir in sorted(newest):
        _, folder, name = newest[artifact_dir]
        dest = os.path.join(TARGET, "aar", name[:-4])
        stamp = os.path.join(dest, ".unpacked")
        if not os.path.exists(stamp) or not os.path.exists(os.path.join(dest, ".classes")):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(folder, name)) as aar:
                aar.extractall(dest)
            jars = [os.path.join(dest, "classes.jar")]
            libs = os.path.join(dest, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            entries = []
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        names = [n for n in z.namelist() if not n.endswith(("/", "module-info.class"))]
                        z.extractall(classes, names)
                        entries += names
            with open(os.path.join(dest, ".classes"), "w") as f:
                f.write("\n".join(entries))
            res = os.path.join(dest, "res")
            if os.path.isdir(res):
                for sub in os.listdir(res):  # API 30+ variants name framework resources aapt's API 29 lacks
                    if re.search(r"-v(\d+)$", sub) and int(re.search(r"-v(\d+)$", sub).group(1)) >= 30:
                        shutil.rmtree(os.path.join(res, sub))
                inline_macros(res)
                for sub, _, xmls in os.walk(res):
                    for xml in xmls:
                        if xml.endswith(".xml"):
                            path = os.path.join(sub, xml)
                            with open(path, encoding="utf-8") as f:
                                text = original = f.read()
                            for pattern, repl in RES_FILTERS:
                                text = pattern.sub(repl, text)
                            if text != original:
                                with open(path, "w", encoding="utf-8") as f:
                                    f.write(text)
            open(stamp, "w").close()
        library_classes.update(open(os.path.join(dest, ".classes")).read().split("\n"))
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(dest, "res")
        if os.path.basename(os.path.dirname(folder)) in SKIP_RES:
            res = None
        rtxt = os.path.join(dest, "R.txt")
        libraries.append((package, res if res and os.path.isdir(res) and os.listdir(res) else None,
                          rtxt if os.path.exists(rtxt) else None))
    # what an earlier build compiled goes, so that no source compiles against a stale class
    for folder, _, files in os.walk(classes):
        for name in files:
            path = os.path.join(folder, name)
            if os.path.relpath(path, classes) not in library_classes:
                os.remove(path)
    return libraries


def inline_macros(res):
    """aapt v1 has no <macro>: put each macro's value where it is used, then drop the macros."""
    files = [os.path.join(d, f) for d, _, names in os.walk(res) for f in names if f.endswith(".xml")]
    macros = {}
    for path in files:
        macros.update(MACRO.findall(open(path, encoding="utf-8").read()))
    if not macros:
        return
    for path in files:
        text = original = open(path, encoding="utf-8").read()
        text = MACRO.sub("", text)
        for _ in range(3):  # a macro may name another
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)].strip(), text)
        if text != original:
            open(path, "w", encoding="utf-8").write(text)


def imported_r_packages():
    found = set()
    pattern = re.compile(r"^import ([\w.]+)\.R\s*;?\s*$", re.M)
    for folder, _, files in os.walk(SOURCES):
        for name in files:
            if name.endswith((".kt", ".java")):
                with open(os.path.join(folder, name), encoding="utf-8", errors="replace") as f:
                    found.update(pattern.findall(f.read()))
    return found


FIELD = re.compile(r"public static final int(\[\])? (\w+)\s*=\s*(\{[^}]*\}|[^;]*);", re.S)
INNER = re.compile(r"public static final class (\w+) \{(.*?)\n    \}", re.S)


def write_r(path, package, keep):
    """Rewrites one aapt R.java without comments; keep: {type: set(names)} or None for all."""
    text = open(path, encoding="utf-8").read()
    out = [f"package {package};\n\npublic final class R {{"]
    for kind, body in INNER.findall(text):
        fields = []
        for array, name, value in FIELD.findall(body):
            if keep is None or name in keep.get(kind, ()):
                value = re.sub(r"\s+", " ", value)
                fields.append(f"    public static final int{array} {name} = {value};")
                if name == "ColorStateListItem_lStar":
                    fields.append("    public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;")
        if fields:
            out.append(f"  public static final class {kind} {{\n" + "\n".join(fields) + "\n  }")
    out.append("}\n")
    with open(path, "w", encoding="utf-8") as f:
        f.write("\n".join(out))


def r_txt_names(path):
    keep = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split()
        if len(parts) >= 3:
            keep.setdefault(parts[1], set()).add(parts[2])
    return keep


def run_aapt(libraries):
    generated = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(generated, ignore_errors=True)
    os.makedirs(generated)
    library_packages = {}
    for package, res, rtxt in libraries:
        library_packages.setdefault(package, rtxt)
    own = sorted(imported_r_packages() - set(library_packages) - {APP_PACKAGE})
    extra = sorted(set(library_packages) - {APP_PACKAGE}) + own
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
               "-S", os.path.join(ROOT, "src", "main", "res")]
    for package, res, rtxt in libraries:
        if res:
            command += ["-S", res]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    command += ["-I", FRAMEWORK, "-J", generated, "-F", os.path.join(TARGET, "resources.ap_"),
                "--extra-packages", ":".join(extra)]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    for package in [APP_PACKAGE] + extra:
        path = os.path.join(generated, *package.split("."), "R.java")
        rtxt = library_packages.get(package)
        write_r(path, package, r_txt_names(rtxt) if rtxt else None)


def write_test_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={TARGET}/resources.ap_\n"
                f"android_custom_package={APP_PACKAGE}\n")


def excluded():
    path = os.path.join(ROOT, "tools", "build-excludes.txt")
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path, encoding="utf-8") if l.strip() and not l.startswith("#")}


def lay_sources():
    tree = os.path.join(TARGET, "src-included")
    shutil.rmtree(tree, ignore_errors=True)
    skip = excluded()
    for folder, _, files in os.walk(SOURCES):
        rel_folder = os.path.relpath(folder, SOURCES)
        for name in files:
            rel = os.path.normpath(os.path.join(rel_folder, name))
            if rel in skip or not name.endswith((".kt", ".java")):
                continue
            link = os.path.join(tree, rel)
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(os.path.join(folder, name), link)


if __name__ == "__main__":
    run_aapt(unpack_aars())
    write_test_config()
    lay_sources()
