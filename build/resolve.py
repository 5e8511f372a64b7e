#!/usr/bin/env python3
"""Resolves build/deps.txt into the generated sections of pom.xml.

Maven reads the dependency graph from the POMs (dependency:tree); version conflicts between
ranges are settled by pinning the highest version asked for (build/pins.txt grows with them).
Then one version per artifact is kept (a direct or pinned one wins, else the highest), and each
artifact's packaging decides: a jar goes on the class path as it is, an AAR is copied to target/aar-files/
and build/sources.py unpacks it (classes.jar, res/, R.txt, AndroidManifest.xml) into target/aar/ and its classes.jar goes on
the class path with system scope. Run it after editing deps.txt; the build itself does not.
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)
M2 = os.path.expanduser('~/.m2/repository')
WORK = '/tmp/resolve-deps'

def read(name):
    path = os.path.join(HERE, name)
    if not os.path.exists(path):
        return []
    return [l.strip() for l in open(path) if l.strip() and not l.startswith('#')]

def vkey(v):
    return [int(x) if x.isdigit() else -1 for x in re.split(r'[.\-]', v)]

def tree(direct, pins):
    os.makedirs(WORK, exist_ok=True)
    def dep(g, a, v, t, extra=''):
        return (f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>'
                f'<version>{v}</version><type>{t}</type>{extra}</dependency>')
    dm = [dep(g, a, v, t) for (g, a, v) in pins for t in ('jar', 'aar')]
    ds = [dep(g, a, v, t) for (g, a, v, t) in direct]
    open(f'{WORK}/pom.xml', 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        '<groupId>x</groupId><artifactId>x</artifactId><version>1</version><packaging>pom</packaging>'
        f'<dependencyManagement><dependencies>{"".join(dm)}</dependencies></dependencyManagement>'
        f'<dependencies>{"".join(ds)}</dependencies></project>')
    r = subprocess.run(['mvn', '-q', '-B', 'org.apache.maven.plugins:maven-dependency-plugin:3.6.1:tree',
                        '-DoutputType=text', f'-DoutputFile={WORK}/tree.txt'],
                       cwd=WORK, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    return r.returncode, r.stdout

def main():
    direct = []
    for d in read('deps.txt'):
        p = d.split(':')
        direct.append((p[0], p[1], p[2], p[3] if len(p) > 3 else 'jar'))
    pins = {(g, a): v for g, a, v, _ in direct}
    for d in read('pins.txt'):
        g, a, v = d.split(':')
        pins[(g, a)] = v
    added = []
    while True:
        rc, out = tree(direct, [(g, a, v) for (g, a), v in pins.items()])
        if rc == 0:
            break
        m = re.search(r'Could not resolve version conflict among \[(.*?)\] ->', out)
        m2 = re.search(r'No versions available for ([\w.\-]+):([\w.\-]+):\w+:\[', out)
        if m:
            best = {}
            for chain in m.group(1).split(', '):
                g, a, t, v = chain.split(' -> ')[-1].split(':')[:4]
                v = v.strip('[]()').split(',')[0]
                if (g, a) not in best or vkey(v) > vkey(best[(g, a)]):
                    best[(g, a)] = v
            for k, v in best.items():
                pins[k] = v
                added.append(f'{k[0]}:{k[1]}:{v}')
        elif m2:
            sys.exit('pin a version for %s:%s in build/pins.txt' % (m2.group(1), m2.group(2)))
        else:
            sys.exit(out[-3000:])
    if added:
        with open(os.path.join(HERE, 'pins.txt'), 'a') as f:
            f.write(''.join(a + '\n' for a in added))
    found, classifiers = {}, {}
    for line in open(f'{WORK}/tree.txt'):
        m = re.search(r'([\w.\-]+):([\w.\-]+):(\w+):(?:([\w.\-]+):)?([\w.\-]+):(\w+)', line)
        if not m or m.group(1) == 'x':
            continue
        g, a, t, c, v, scope = m.groups()
        if c:
            classifiers[(g, a)] = c
        if (g, a) in pins:
            v = pins[(g, a)]
        if (g, a) not in found or vkey(v) > vkey(found[(g, a)]):
            found[(g, a)] = v
    skip = set(tuple(l.split(':')) for l in read('skip.txt'))
    jars, aars = [], []
    for (g, a), v in sorted(found.items()):
        if (g, a) in skip:
            continue
        pom = f'{M2}/{g.replace(".", "/")}/{a}/{v}/{a}-{v}.pom'
        if not os.path.exists(pom):
            subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom',
                            '-Dtransitive=false'], cwd=WORK, stdout=subprocess.DEVNULL)
        if not os.path.exists(pom):
            print(f'not served, left out: {g}:{a}:{v}')
            continue
        packaging = re.search(r'<packaging>\s*([\w\-]+)', open(pom).read())
        packaging = packaging.group(1) if packaging else 'jar'
        (aars if packaging == 'aar' else jars).append((g, a, v))
    def dep(g, a, v, extra):
        return (f'      <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>'
                f'<version>{v}</version>{extra}</dependency>\n')
    nox = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    deps = ''.join(dep(g, a, v, (f'<classifier>{classifiers[(g, a)]}</classifier>' if (g, a) in classifiers else '') + nox) for g, a, v in jars)
    deps += ''.join(dep(g, a, v, f'<scope>system</scope><systemPath>${{project.basedir}}/../../target/aar/{g}.{a}/classes.jar</systemPath>' + nox)
                    for g, a, v in aars)
    items = ''.join(f'            <artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                    f'<type>aar</type><destFileName>{g}.{a}-{v}.aar</destFileName></artifactItem>\n'
                    for g, a, v in aars)
    pom = open(os.path.join(HERE, 'app', 'pom.xml')).read()
    pom = re.sub(r'(<!-- generated dependencies -->\n).*?(\s*<!-- end -->)', lambda m: m.group(1) + deps + m.group(2), pom, flags=re.S)

    open(os.path.join(HERE, 'app', 'pom.xml'), 'w').write(pom)
    prep = open(os.path.join(HERE, 'pom.xml')).read()
    prep = re.sub(r'(<!-- generated aars -->\n).*?(\s*<!-- end -->)', lambda m: m.group(1) + items + m.group(2), prep, flags=re.S)
    open(os.path.join(HERE, 'pom.xml'), 'w').write(prep)
    print(f'{len(jars)} jars, {len(aars)} aars')

main()
