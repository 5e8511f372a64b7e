#!/usr/bin/env python3
"""Finds which sources build: compiles (Kotlin, then Java) and leaves out each file with an
error, again and again until the build passes. The hand-kept part of build/excluded.txt (above
the line AUTO) stays; the part below it is written anew. Builds in its own folder
(default /tmp/exclude-build), so that it does not disturb other builds.
Usage: build/exclude.py [--keep] [build-dir]   (--keep: start from the list as it is)
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'build', 'excluded.txt')
MARK = '# AUTO: not yet compiling (written by build/exclude.py)\n'
KEEP = '--keep' in sys.argv
ARGS = [a for a in sys.argv[1:] if a != '--keep']
BUILD = ARGS[0] if ARGS else '/tmp/exclude-build'

def write(kept, auto):
    with open(LIST, 'w') as f:
        f.write(kept + MARK + ''.join(p + '\n' for p in sorted(auto)))

def origin(rel):
    if rel.startswith('../test/'):
        return 'src/test/java/' + rel[len('../test/'):]
    return 'src/main/java/' + rel if os.path.exists(os.path.join(ROOT, 'src/main/java', rel)) else 'stubs/' + rel

def main():
    text = open(LIST).read() if os.path.exists(LIST) else ''
    kept = text.split(MARK)[0]
    auto = set(l.strip() for l in text.split(MARK)[1].splitlines() if l.strip()) if KEEP and MARK in text else set()
    write(kept, auto)
    src = os.path.join(BUILD, 'build-src', 'main') + '/'
    test = os.path.join(BUILD, 'build-src', 'test') + '/'
    for round in range(60):
        r = subprocess.run(['mvn', '-B', '-q', f'-Dbuild.dir={BUILD}', 'test-compile'], cwd=ROOT,
                           stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        if r.returncode == 0:
            print(f'round {round}: builds, {len(auto)} left out')
            return
        with open(os.path.join(BUILD, f'exclude-round-{round}.log'), 'w') as log:
            log.write(r.stdout)
        bad, roots = set(), set()
        # While a Java file names a class that doesn't exist (in an import or by its package), or one
        # of the re-created library classes fails, Lombok generates nothing and many files fail for
        # that alone; so such files go first, then the binding classes (only mappers use them).
        for m in re.finditer(r'^\[ERROR\] (/\S+?\.(?:kt|java))(?::\[| ?: \()(\d+).*\n(?=(.*)\n(.*))', r.stdout, re.M):
            p = m.group(1)
            f = origin('../test/' + p[len(test):]) if p.startswith(test) else origin(p[len(src):]) if p.startswith(src) else None
            if f:
                bad.add(f)
                if p.endswith('.java') and f.startswith(('src/main/java/obfuscated/', 'src/main/java/unnamed/')):
                    roots.add(f)
                elif p.endswith('.java') and os.path.exists(p):
                    lines = open(p, errors='replace').read().split('\n') + ['']
                    if (lines[int(m.group(2)) - 1].lstrip().startswith('import ')
                            or ('symbol:   class' in m.group(3) and 'location: package' in m.group(4))):
                        roots.add(f)
        bindings = set(f for f in bad if f.endswith('BindingImpl.java'))
        if roots:
            bad = roots
        elif bindings:
            bad = bindings
        for m in re.finditer(r'^e: file://(/\S+?\.kt):\d+', r.stdout, re.M):
            p = m.group(1)
            if p.startswith(test):
                bad.add(origin('../test/' + p[len(test):]))
            elif p.startswith(src):
                bad.add(origin(p[len(src):]))
        if not bad:
            sys.exit('fails with no file to leave out:\n' + r.stdout[-4000:])
        auto |= bad
        write(kept, auto)
        print(f'round {round}: {len(bad)} more left out, {len(auto)} in all', flush=True)

main()
