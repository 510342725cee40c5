#!/usr/bin/env python3
"""The compile list and the all-files compile.

  python3 build/compile_list.py errors   every file at once: errors per file and per package
  python3 build/compile_list.py update   drops files with errors until the rest compiles, and
                                         writes that set into pom.xml's compile list

Needs `mvn -q generate-sources dependency:build-classpath -Dmdep.includeScope=compile
-Dmdep.outputFile=target/cp.txt` first (R classes, the AARs' classes, the class path).
"""
import collections, os, re, subprocess, sys, tempfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ROOTS = ["src/main/java", "stubs/lib"]
ERR = re.compile(r"^(/[^:]+\.java):\d+: error:")


def sources():
    out = []
    for root in ROOTS:
        for d, _, fs in os.walk(os.path.join(BASE, root)):
            out += [os.path.join(d, f) for f in fs if f.endswith(".java") and not re.search(r"\.\d+\.java$", f)]
    return sorted(out)


def javac(files):
    t = os.path.join(BASE, "target")
    cp = open(os.path.join(t, "cp.txt")).read().strip() + ":" + os.path.join(t, "aar", "classes-main")
    r = [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(t, "generated-sources", "r")) for f in fs]
    with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile("w", suffix=".txt") as arg:
        arg.write("\n".join('"%s"' % f for f in r + files))
        arg.flush()
        p = subprocess.run(["javac", "-J-Xmx6g", "--release", "8", "-encoding", "UTF-8", "-proc:none", "-nowarn",
                            "-Xmaxerrs", "1000000", "-d", out, "-cp", cp,
                            "-sourcepath", os.path.join(t, "no-implicit-sources"), "@" + arg.name],
                           capture_output=True, text=True)
    errs = collections.Counter()
    for line in p.stderr.splitlines():
        m = ERR.match(line)
        if m:
            errs[m.group(1)] += 1
    if p.returncode and not errs:
        sys.exit(p.stderr[-3000:])
    return errs, p.stderr


def rel(f):
    for root in ROOTS:
        pre = os.path.join(BASE, root) + os.sep
        if f.startswith(pre):
            return f[len(pre):]
    return f


def errors():
    errs, text = javac(sources())
    open(os.path.join(BASE, "target", "all-errors.txt"), "w").write(text)
    pk = collections.Counter()
    for f, n in errs.items():
        pk[os.path.dirname(rel(f))] += n
    for f, n in sorted(errs.items(), key=lambda x: rel(x[0])):
        print("%6d  %s" % (n, rel(f)))
    print("\nper package:")
    for p, n in sorted(pk.items()):
        print("%6d  %s" % (n, p))
    print("\n%d files with errors of %d; full output in target/all-errors.txt" % (len(errs), len(sources())))


def update():
    files = sources()
    while True:
        errs, _ = javac(files)
        if not errs:
            break
        files = [f for f in files if f not in errs]
        print("dropped %d, %d left" % (len(errs), len(files)), flush=True)
    keep = set(rel(f) for f in files)
    every = collections.defaultdict(set)
    for f in sources():
        every[os.path.dirname(rel(f))].add(rel(f))
    lines = []
    for d in sorted(every):
        have = every[d] & keep
        if not have:
            continue
        if have == every[d] and d:
            lines.append(d + "/*.java")
        else:
            lines += sorted(have)
    pom = os.path.join(BASE, "pom.xml")
    s = open(pom).read()
    a, b = "<!-- compile-list begin -->", "<!-- compile-list end -->"
    i, j = s.index(a) + len(a), s.index(b)
    ind = "                "
    s = s[:i] + "\n" + "".join("%s<include>%s</include>\n" % (ind, l) for l in lines) + ind + s[j:]
    open(pom, "w").write(s)
    print("%d of %d files in the compile list" % (len(keep), len(sources())))


if __name__ == "__main__":
    {"errors": errors, "update": update}[sys.argv[1] if len(sys.argv) > 1 else "errors"]()
