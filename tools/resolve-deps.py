#!/usr/bin/env python3
"""Flattens the Android (AAR) dependency graph into pom.xml, the way Gradle resolves it.

Run by hand when tools/deps-roots.txt changes:  python3 tools/resolve-deps.py
Maven can't resolve the androidx graphs itself (exact-version ranges such as [2.8.7]
that pin each other, and Gradle-written POMs that name AARs as jars). This script
fetches the POMs with Maven (a throw-away project per level), walks them with
"highest version wins", checks each artifact's real packaging and writes one flat
dependency block, each entry with a *:* exclusion, between the markers in pom.xml.
Entries under "# jvm" in the roots file are written as they are and keep Maven's
own transitive resolution; "# test" entries get test scope ("provided" if marked so).
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"


def parse_roots(path):
    sections, section = {"android": [], "jvm": [], "test": [], "pin": [], "drop": []}, None
    for line in open(path):
        text = line.split("#", 1)[0].strip()
        header = line.strip().lstrip("#").strip().split()
        if line.strip().startswith("#") and header and header[0] in sections:
            section = header[0]
            continue
        if text and section:
            sections[section].append(text.split())
    return sections


def version_key(v):
    parts = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            parts.append((2, int(p), ""))
        else:
            m = re.match(r"([a-zA-Z]+)(\d*)", p)
            rank = {"alpha": -3, "beta": -2, "rc": -1}.get(m.group(1).lower() if m else "", 0)
            parts.append((rank, int(m.group(2) or 0) if m else 0, p))
    return parts + [(1, 0, "")]


def pom_path(g, a, v):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def fetch(coords):
    """Asks Maven for the POMs of coords (g, a, v) that are not in the local repository yet."""
    todo = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not todo:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in todo)
    with tempfile.TemporaryDirectory() as tmp:
        with open(os.path.join(tmp, "pom.xml"), "w") as f:
            f.write(f"<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion>"
                    f"<groupId>x</groupId><artifactId>fetch</artifactId><version>1</version>"
                    f"<dependencies>{deps}</dependencies></project>")
        result = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(tmp, "pom.xml"),
                                 "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve",
                                 "-Dmdep.outputFile=/dev/null"], capture_output=True, text=True)
        if result.returncode:
            # one at a time, so that one missing POM does not hide the others
            for c in todo:
                subprocess.run(["mvn", "-B", "-q", "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:get",
                                "-Dtransitive=false", f"-Dartifact={c[0]}:{c[1]}:{c[2]}:pom"],
                               capture_output=True)


def text(el, tag):
    child = el.find(NS + tag)
    return child.text.strip() if child is not None and child.text else None


class Pom:
    def __init__(self, g, a, v):
        fetch([(g, a, v)])
        self.root = ET.parse(pom_path(g, a, v)).getroot()
        self.props = {"project.version": v, "project.groupId": g, "version": v}
        for p in self.root.findall(f"{NS}properties/*"):
            self.props[p.tag.replace(NS, "")] = (p.text or "").strip()
        self.packaging = text(self.root, "packaging") or "jar"
        self.managed = {}
        parent = self.root.find(NS + "parent")
        if parent is not None:
            parent_pom = Pom(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"))
            self.props = {**parent_pom.props, **self.props}
            self.managed.update(parent_pom.managed)
        for d in self.root.findall(f"{NS}dependencyManagement/{NS}dependencies/{NS}dependency"):
            g2, a2, v2 = (self.sub(text(d, t)) for t in ("groupId", "artifactId", "version"))
            if text(d, "scope") == "import":
                self.managed.update(Pom(g2, a2, v2).managed)
            else:
                self.managed[(g2, a2)] = v2

    def sub(self, value):
        return re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), value or "")

    def deps(self):
        for d in self.root.findall(f"{NS}dependencies/{NS}dependency"):
            if (text(d, "scope") or "compile") not in ("compile", "runtime") or text(d, "optional") == "true":
                continue
            g, a = self.sub(text(d, "groupId")), self.sub(text(d, "artifactId"))
            v = self.sub(text(d, "version")) or self.managed.get((g, a))
            if v:
                yield g, a, re.sub(r"^[\[(]([^,\])]*).*$", r"\1", v)


def walk(roots, pins):
    group_pins = {g: v for g, a, v in pins if a == "*"}
    chosen = {(g, a): v for g, a, v in pins if a != "*"}
    pinned, walked = set(chosen), set()
    queue = [p for p in pins if p[1] != "*"] + list(roots)
    while queue:
        fetch([c for c in queue if (c[0], c[1]) not in pinned])
        nxt = []
        for g, a, v in queue:
            key = (g, a)
            if key in pinned:
                v = chosen[key]
            elif g in group_pins:
                v = group_pins[g]
            elif key in chosen and version_key(chosen[key]) > version_key(v):
                v = chosen[key]
            if (g, a, v) in walked:
                continue
            walked.add((g, a, v))
            chosen[key] = v
            nxt.extend(Pom(g, a, v).deps())
        queue = nxt
    return chosen


def entry(g, a, v, kind, scope=None, exclude=True):
    lines = [f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"]
    if kind != "jar":
        lines.append(f"<type>{kind}</type>")
    if scope:
        lines.append(f"<scope>{scope}</scope>")
    if exclude:
        lines.append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>")
    return "".join(lines) + "</dependency>"


def main():
    sections = parse_roots(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "tools", "deps-roots.txt"))
    split = lambda items: [tuple(i[0].split(":") + i[1:]) for i in items]
    roots = [c[:3] for c in split(sections["android"])]
    pins = [c[:3] for c in split(sections["pin"])]
    chosen = walk(roots, pins)
    for g, a in [tuple(i[0].split(":")[:2]) for i in sections["drop"]]:
        chosen.pop((g, a), None)
    for g, a, v in [c[:3] for c in split(sections["jvm"])]:
        if (g, a) in chosen and version_key(v) > version_key(chosen[(g, a)]):
            chosen[(g, a)] = v  # a jar the code names directly: the version the roots ask, if higher
    out = []
    for (g, a), v in sorted(chosen.items()):
        pom = Pom(g, a, v)
        targets = {(d[0], d[1]) for d in pom.deps()}
        if pom.packaging == "pom" or (g, a + "-android") in targets or (g, a + "-jvm") in targets:
            continue  # a multiplatform root that only points at its -android or -jvm artifact
        kind = "aar" if pom.packaging == "aar" else "jar"
        out.append(entry(g, a, v, kind))
    for item in split(sections["jvm"]):
        g, a, v = item[:3]
        if (g, a) not in chosen:
            out.append(entry(g, a, v, item[3] if len(item) > 3 else "jar", exclude=False))
    for item in split(sections["test"]):
        g, a, v = item[:3]
        kind = item[3] if len(item) > 3 else "jar"
        scope = item[4] if len(item) > 4 else "test"
        out.append(entry(g, a, v, kind, scope, exclude=False))
    block = "\n".join(out)
    pom_file = os.path.join(ROOT, "pom.xml")
    content = open(pom_file).read()
    content = re.sub(r"(<!-- BEGIN generated dependencies -->).*?(\s*<!-- END generated dependencies -->)",
                     lambda m: m.group(1) + "\n" + block + m.group(2), content, flags=re.S)
    open(pom_file, "w").write(content)
    print(f"{len(out)} dependencies written to pom.xml")


if __name__ == "__main__":
    sys.exit(main())
