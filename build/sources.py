#!/usr/bin/env python3
"""Build step run by Maven (generate-sources); run it again after each edit of res/ or sources.

0. Unpacks the AARs that Maven copied to target/aar-files into target/aar.
1. Lays the sources that build into target/build-src/main (one package root): src/main/java and stubs/
   (and src/test/java into target/build-src/test), less the files
   that build/excluded.txt lists (one path a line, relative to the project; # starts a comment).
2. Generates R: the app's resources (src/main/res) are linked by aapt with the AARs' resources
   (copied to target/aar-res with the aapt2-only syntax rewritten, and the framework references
   that API 29's framework-res.apk lacks dropped), into target/resources.ap_; R.java is written
   for both app packages and one R per library from its R.txt, with the linked ids.
3. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
AAR = os.path.join(ROOT, 'target', 'aar')
# The build folder: target/ unless Maven is given -Dbuild.dir (so that several builds can run).
T = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target")
SRC = os.path.join(T, 'build-src')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['de.talvovio.ja', 'de.talvovio.meincongstar']

def unpack_aars():
    files = os.path.join(ROOT, 'target', 'aar-files')
    pom = open(os.path.join(ROOT, 'build', 'pom.xml')).read()
    for name in re.findall(r'<destFileName>(.+?)\.aar</destFileName>', pom):
        dest = os.path.join(AAR, re.sub(r'-\d[\w.\-]*$', '', name))
        stamp = os.path.join(dest, 'VERSION')
        if os.path.exists(stamp) and open(stamp).read() == name \
                and (os.path.isdir(os.path.join(dest, 'assets'))
                     or not any(e.startswith('assets/') for e in zipfile.ZipFile(os.path.join(files, name + '.aar')).namelist())):
            continue
        if os.path.isdir(dest):
            shutil.rmtree(dest)
        with zipfile.ZipFile(os.path.join(files, name + '.aar')) as z:
            for entry in z.namelist():
                if entry in ('classes.jar', 'R.txt', 'AndroidManifest.xml') or entry.startswith(('res/', 'assets/')):
                    z.extract(entry, dest)
        if not os.path.exists(os.path.join(dest, 'classes.jar')):
            zipfile.ZipFile(os.path.join(dest, 'classes.jar'), 'w').close()
        open(stamp, 'w').write(name)

def relocate_parcelize():
    """The parcelize compiler plugin is built against the shaded compiler (its IntelliJ classes
    under org.jetbrains.kotlin.com.intellij); kotlin-maven-plugin runs the unshaded one. Rewrite
    those names in the jar's class files' constant pools."""
    plugins = os.path.join(ROOT, 'target', 'compiler-plugins')
    src, dest = os.path.join(plugins, 'kotlin-parcelize-compiler.jar'), os.path.join(plugins, 'parcelize.jar')
    if os.path.exists(dest) and os.path.getmtime(dest) >= os.path.getmtime(src):
        return
    old, new = b'org/jetbrains/kotlin/com/intellij/', b'com/intellij/'
    def fix(data):
        out, pos = bytearray(data[:10]), 10
        count = struct.unpack('>H', data[8:10])[0]
        i = 1
        while i < count:
            tag = data[pos]
            if tag == 1:
                n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
                text = data[pos + 3:pos + 3 + n].replace(old, new)
                out += bytes([1]) + struct.pack('>H', len(text)) + text
                pos += 3 + n
            else:
                size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3,
                        17: 5, 18: 5, 19: 3, 20: 3}[tag]
                out += data[pos:pos + size]
                pos += size
                if tag in (5, 6):
                    i += 1
            i += 1
        return bytes(out + data[pos:])
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dest, 'w', zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item.filename)
            zout.writestr(item, fix(data) if item.filename.endswith('.class') else data)

def lay_sources():
    excluded = set()
    path = os.path.join(ROOT, 'build', 'excluded.txt')
    if os.path.exists(path):
        for line in open(path):
            line = line.split('#')[0].strip()
            if line:
                excluded.add(line)
    for old in (SRC, os.path.join(T, 'classes')):  # every build is whole: no stale classes
        if os.path.isdir(old):
            shutil.rmtree(old)
    n = 0
    for top, into in (('src/main/java', 'main'), ('stubs', 'main'), ('src/test/java', 'test')):
        for d, _, files in os.walk(os.path.join(ROOT, top)):
            for f in files:
                full = os.path.join(d, f)
                rel = os.path.relpath(full, ROOT)
                if rel in excluded or not f.endswith(('.kt', '.java')):
                    continue
                dest = os.path.join(SRC, into, os.path.relpath(full, os.path.join(ROOT, top)))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copyfile(full, dest)
                n += 1
    print(f'sources: {n} files in the build, {len(excluded)} left out')

if __name__ == '__main__':
    unpack_aars()
    relocate_parcelize()
    lay_sources()
    import resources
    resources.main(ROOT, T)
