#!/usr/bin/env python3
"""The list of source files that are not in the build yet (tools/build-excludes.txt).

  python3 tools/sources.py out       what is out, counted by folder
  python3 tools/sources.py out -v    the same with every file named
  python3 tools/sources.py settle    compiles (mvn compile) and moves each file the compiler
                                     reports an error in onto the list, again and again,
                                     until the rest compiles
  python3 tools/sources.py retry [PATH_PREFIX ...]
                                     takes the listed files (all, or those under the prefixes)
                                     off the list, then settles: brings in whatever compiles now
"""
import collections, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "tools", "build-excludes.txt")
HEADER = ("# Source files under src/main/java that are not in the build yet (kotlinc and javac\n"
          "# both skip them). Shrink it with: python3 tools/sources.py retry [folder]\n")
ERROR_PATH = re.compile(r"target/src-included/([^\s:\[\]]+\.(?:kt|java))")


def read():
    if not os.path.exists(LIST):
        return set()
    return {l.strip() for l in open(LIST, encoding="utf-8") if l.strip() and not l.startswith("#")}


def write(paths):
    with open(LIST, "w", encoding="utf-8") as f:
        f.write(HEADER + "".join(p + "\n" for p in sorted(paths)))


def out(verbose):
    paths = read()
    folders = collections.Counter(os.path.dirname(p) for p in paths)
    for folder, count in sorted(folders.items()):
        print(f"{count:5d}  {folder}")
        if verbose:
            for p in sorted(p for p in paths if os.path.dirname(p) == folder):
                print(f"         {os.path.basename(p)}")
    print(f"{len(paths):5d}  files out of the build")


def compile_errors():
    maven = os.environ.get("MVN", "mvn")  # another Maven launcher, if one is set
    result = subprocess.run([maven, "-B", "-o", "compile"], cwd=ROOT, capture_output=True, text=True)
    log = result.stdout + result.stderr
    with open(os.path.join(ROOT, "target", "settle.log"), "w") as f:
        f.write(log)
    failing = set()
    for line in log.splitlines():
        if "ERROR" in line or line.startswith("e: "):
            failing.update(ERROR_PATH.findall(line))
    if result.returncode and not failing:
        sys.exit("the build failed with no error in a source file: see target/settle.log")
    return failing


def settle():
    rounds = 0
    while True:
        rounds += 1
        failing = compile_errors()
        print(f"round {rounds}: {len(failing)} files fail", flush=True)
        if not failing:
            break
        write(read() | failing)
    out(False)


if __name__ == "__main__":
    command = sys.argv[1] if len(sys.argv) > 1 else "out"
    if command == "out":
        out("-v" in sys.argv)
    elif command == "settle":
        settle()
    elif command == "retry":
        prefixes = sys.argv[2:]
        write({p for p in read() if prefixes and not any(p.startswith(x) for x in prefixes)})
        settle()
    else:
        sys.exit(__doc__)
