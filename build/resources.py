#!/usr/bin/env python3
"""Resource step of build/sources.py (run after the AARs are unpacked and the sources laid).

1. Library res: each AAR's res/ (target/aar/<name>/res) is copied to target/aar-res/<name>/, with
   what Debian's aapt (aapt1) cannot read rewritten and what API 29's framework-res.apk lacks
   dropped. The copy is kept and reused while the AAR set and this script stay the same (the key is
   in target/aar-res/KEY).
   - aapt2-only syntax: a `<macro>` is replaced by its value where it is used; `<id name=../>` ->
     `<item type="id" name=../>`; a `format` (and enum/flag children) on an `android:` attr in a
     declare-styleable is removed; a `30%` dimen becomes `<item type="dimen" format="fraction">`;
     `@id/` in files other than values becomes `@+id/` (aapt1 rejects forward ids).
   - Framework references: an `android:X` attribute, style item or styleable attr whose X is not a
     public attr of the framework apk (as `aapt dump resources` lists it) is removed; a value (or a
     style item) or file that references an `@android:`/`?android:` resource the apk lacks is
     removed, and so on for what referenced the removed ones, until nothing changes.
2. Links the app: src/main/AndroidManifest.xml, src/main/res (+ src/main/assets) with every
   library res, against framework-res.apk, into <build>/resources.ap_. R.java goes to
   <build>/build-src/generated-r for the manifest package and, with the package line changed, for
   the other app package (de.talvovio.ja and de.talvovio.meincongstar share the ids). With no app
   manifest yet a bare one (package de.talvovio.ja) stands in; when the app's manifest/res do not
   link, the aapt errors are printed and the library res are linked alone, so the build goes on.
3. One R.java per library package, from its R.txt: ids of the names the linked app holds take
   the linked value, framework ids (0x01...) stay, anything dropped is 0; styleable arrays are
   sorted by the new ids and their index fields renumbered to match.
4. Writes <build>/test-classes/com/android/tools/test_config.properties for Robolectric.
"""
import hashlib, os, re, shutil, subprocess, sys, time
import xml.dom.minidom as minidom

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['de.talvovio.ja', 'de.talvovio.meincongstar']
ANDROID_NS = 'http://schemas.android.com/apk/res/android'

# values tag -> resource type it defines
VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'integer': 'integer',
               'bool': 'bool', 'style': 'style', 'attr': 'attr', 'plurals': 'plurals',
               'array': 'array', 'string-array': 'array', 'integer-array': 'array',
               'fraction': 'fraction', 'drawable': 'drawable', 'id': 'id',
               'declare-styleable': 'styleable', 'macro': 'macro'}
# A whole value that is a reference: @[+][*][pkg:]type/name or ?[*][pkg:][attr/]name
REF = re.compile(r'^\s*([@?])(\+?)(\*?)(?:([\w.]+):)?(?:([\w-]+)/)?([\w.$]+)\s*$')


def log(msg):
    print('resources: ' + msg, flush=True)


def framework_names():
    """(public, all): sets of (type, name) in the framework apk."""
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True,
                         text=True, check=True).stdout
    public, every = set(), set()
    for m in re.finditer(r'spec resource 0x\w+ android:([\w^-]+)/([\w.]+): flags=0x(\w+)', out):
        key = (m.group(1), m.group(2))
        every.add(key)
        if int(m.group(3), 16) & 0x40000000:
            public.add(key)
    return public, every


def res_type(folder):
    return folder.split('-')[0]


def children(el):
    return [c for c in el.childNodes if c.nodeType == c.ELEMENT_NODE]


def text_of(el):
    return ''.join(c.data for c in el.childNodes if c.nodeType in (c.TEXT_NODE, c.CDATA_SECTION_NODE))


def set_text(el, value):
    for c in list(el.childNodes):
        el.removeChild(c)
    el.appendChild(el.ownerDocument.createTextNode(value))


class Lib:
    """One AAR's res: values entries and files, parsed, plus the files copied as they are."""
    def __init__(self, name, res):
        self.name, self.res = name, res
        self.docs = {}      # relative path -> minidom document (XML files we may rewrite)
        self.plain = []     # relative paths copied unchanged (images, raw, fonts)
        self.dropped_files = set()
        for folder in sorted(os.listdir(res)):
            for f in sorted(os.listdir(os.path.join(res, folder))):
                rel = os.path.join(folder, f)
                if f.endswith('.xml') and res_type(folder) != 'raw':
                    self.docs[rel] = minidom.parse(os.path.join(res, rel))
                else:
                    self.plain.append(rel)

    def values(self):
        """(rel, element) for every value under <resources> of a values file."""
        for rel, doc in self.docs.items():
            if res_type(rel.split('/')[0]) == 'values':
                for el in children(doc.documentElement):
                    yield rel, el

    def files(self):
        """(rel, type, name) of file resources (not dropped)."""
        for rel in list(self.docs) + self.plain:
            folder, f = rel.split('/')
            t = res_type(folder)
            if t != 'values' and rel not in self.dropped_files:
                yield rel, t, f.split('.')[0]


def value_key(el):
    tag = el.tagName
    t = el.getAttribute('type') if tag == 'item' else VALUE_TYPES.get(tag)
    name = el.getAttribute('name')
    return (t, name) if t and name else None


def rewrite_syntax(libs):
    """aapt2-only syntax -> aapt1 syntax (see the top of the file)."""
    macros = {}
    for lib in libs:
        for rel, el in list(lib.values()):
            if el.tagName == 'macro':
                macros[el.getAttribute('name')] = text_of(el).strip()
                el.parentNode.removeChild(el)
    def unmacro(v):
        for _ in range(10):
            m = REF.match(v)
            if not (m and m.group(5) == 'macro' and m.group(6) in macros):
                break
            v = macros[m.group(6)]
        return v
    for lib in libs:
        for rel, doc in lib.docs.items():
            is_values = res_type(rel.split('/')[0]) == 'values'
            for el in doc.getElementsByTagName('*'):
                for a in list(el.attributes.values()):
                    v = unmacro(a.value)
                    if not is_values and v.startswith('@id/'):
                        v = '@+id/' + v[4:]
                    if v != a.value:
                        el.setAttribute(a.name, v)
                t = text_of(el)
                if t.strip().startswith('@macro/'):
                    set_text(el, unmacro(t.strip()))
            if not is_values:
                continue
            for el in children(doc.documentElement):
                if el.tagName == 'id':
                    new = doc.createElement('item')
                    new.setAttribute('type', 'id')
                    new.setAttribute('name', el.getAttribute('name'))
                    doc.documentElement.replaceChild(new, el)
                elif el.tagName == 'dimen' and text_of(el).strip().endswith('%'):
                    new = doc.createElement('item')
                    new.setAttribute('type', 'dimen')
                    new.setAttribute('name', el.getAttribute('name'))
                    new.setAttribute('format', 'fraction')
                    new.appendChild(doc.createTextNode(text_of(el).strip()))
                    doc.documentElement.replaceChild(new, el)
                elif el.tagName == 'declare-styleable':
                    for a in children(el):
                        if a.tagName == 'attr' and a.getAttribute('name').startswith('android:'):
                            if a.hasAttribute('format'):
                                a.removeAttribute('format')
                            for c in list(a.childNodes):
                                a.removeChild(c)


def drop_unknown(libs, public, every):
    """Drop what references framework names the apk lacks, then what referenced the dropped."""
    public_attrs = {n for t, n in public if t == 'attr'}
    dropped = 0
    # android:X attributes, style items and styleable attrs with X unknown
    for lib in libs:
        for rel, doc in lib.docs.items():
            if res_type(rel.split('/')[0]) != 'values':
                for el in doc.getElementsByTagName('*'):
                    for a in list(el.attributes.values()):
                        if a.namespaceURI == ANDROID_NS and a.localName not in public_attrs:
                            el.removeAttributeNode(a)
                            dropped += 1
                continue
            for el in children(doc.documentElement):
                if el.tagName in ('style', 'declare-styleable'):
                    for c in children(el):
                        n = c.getAttribute('name')
                        if n.startswith('android:') and n[8:] not in public_attrs:
                            el.removeChild(c)
                            dropped += 1

    def known(m, defined):
        """Whether a reference (a REF match) resolves."""
        sign, plus, star, pkg, t, name = m.groups()
        if plus or (sign == '@' and name in ('null', 'empty') and not t):
            return True
        if sign == '?' or t is None:
            t = t or 'attr'
        if t == 'macro':
            return False
        if pkg == 'android':
            return (t, name) in (every if star else public)
        return (t, name) in defined

    def refs_ok(el, defined):
        """Whether every reference in el (attributes and text, recursively) resolves."""
        for e in [el] + el.getElementsByTagName('*'):
            for a in e.attributes.values():
                if a.name == 'parent' and e.tagName == 'style':
                    continue
                m = REF.match(a.value)
                if m and not known(m, defined):
                    return False
            m = REF.match(text_of(e))
            if m and not known(m, defined):
                return False
        return True

    def style_parent_ok(el, defined):
        p = el.getAttribute('parent')
        if not p:
            return True
        p = p.lstrip('@')
        if p.startswith('android:'):
            p = p[8:]
            pkg = 'android'
        elif p.startswith('*android:'):
            p, pkg = p[9:], '*'
        else:
            pkg = ''
        if p.startswith('style/'):
            p = p[6:]
        if pkg == 'android':
            return ('style', p) in public
        if pkg == '*':
            return ('style', p) in every
        return ('style', p) in defined

    for rnd in range(20):
        # what is defined now (all libs, all configurations)
        defined = set()
        for lib in libs:
            for rel, el in lib.values():
                k = value_key(el)
                if k:
                    defined.add(k)
                if el.tagName == 'declare-styleable':
                    for a in children(el):
                        if a.tagName == 'attr':
                            defined.add(('attr', a.getAttribute('name')))
                            for c in children(a):
                                defined.add(('id', c.getAttribute('name')))
                elif el.tagName == 'attr':
                    for c in children(el):
                        defined.add(('id', c.getAttribute('name')))
            for rel, t, name in lib.files():
                defined.add((t, name))
                if rel in lib.docs:
                    for e in lib.docs[rel].getElementsByTagName('*'):
                        for a in e.attributes.values():
                            if a.value.startswith('@+id/'):
                                defined.add(('id', a.value[5:]))
        n = 0
        for lib in libs:
            for rel, el in list(lib.values()):
                if el.tagName == 'style':
                    if not style_parent_ok(el, defined):
                        el.parentNode.removeChild(el)
                        n += 1
                        continue
                    for item in children(el):
                        name = item.getAttribute('name')
                        ok = refs_ok(item, defined)
                        if ok and not name.startswith('android:'):
                            ok = ('attr', name.split(':')[-1]) in defined
                        if not ok:
                            el.removeChild(item)
                            n += 1
                elif el.tagName == 'declare-styleable':
                    for a in children(el):
                        name = a.getAttribute('name')
                        if not name.startswith('android:') and not a.getAttribute('format') \
                                and not children(a) and ('attr', name) not in defined:
                            el.removeChild(a)
                            n += 1
                elif not refs_ok(el, defined):
                    el.parentNode.removeChild(el)
                    n += 1
            for rel, t, name in list(lib.files()):
                if rel in lib.docs and not refs_ok(lib.docs[rel].documentElement, defined):
                    lib.dropped_files.add(rel)
                    n += 1
        dropped += n
        if not n:
            break
    return dropped


def prepare_library_res(root, aars):
    """target/aar-res/<name>/ for every AAR with res; reused while the key matches."""
    out = os.path.join(root, 'target', 'aar-res')
    h = hashlib.sha1(open(os.path.abspath(__file__), 'rb').read())
    for name in aars:
        h.update(name.encode())
        for d, _, files in os.walk(os.path.join(root, 'target', 'aar', name, 'res')):
            for f in sorted(files):
                st = os.stat(os.path.join(d, f))
                h.update(f'{f}:{st.st_size}:{int(st.st_mtime)}'.encode())
    key = h.hexdigest()
    keyfile = os.path.join(out, 'KEY')
    if os.path.exists(keyfile) and open(keyfile).read().strip() == key:
        return out
    t0 = time.time()
    public, every = framework_names()
    libs = [Lib(name, os.path.join(root, 'target', 'aar', name, 'res')) for name in aars]
    rewrite_syntax(libs)
    dropped = drop_unknown(libs, public, every)
    # write to a fresh folder, then swap it in (other builds may read the old one meanwhile)
    tmp = f'{out}.tmp{os.getpid()}'
    shutil.rmtree(tmp, ignore_errors=True)
    for lib in libs:
        for rel, doc in lib.docs.items():
            if rel in lib.dropped_files:
                continue
            dest = os.path.join(tmp, lib.name, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(dest, 'wb') as f:
                f.write(doc.toxml(encoding='utf-8'))
        for rel in lib.plain:
            if rel in lib.dropped_files:
                continue
            dest = os.path.join(tmp, lib.name, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copyfile(os.path.join(lib.res, rel), dest)
    with open(os.path.join(tmp, 'KEY'), 'w') as f:
        f.write(key + '\n')
    old = f'{out}.old{os.getpid()}'
    try:
        if os.path.exists(out):
            os.rename(out, old)
        os.rename(tmp, out)
    except OSError:     # another build swapped its copy in meanwhile: link with ours
        log(f'{out} is being replaced by another build; using {tmp}')
        return tmp
    shutil.rmtree(old, ignore_errors=True)
    log(f'library res of {len(libs)} AARs rewritten into {out} '
        f'({dropped} framework-dependent items dropped, {time.time() - t0:.1f} s)')
    return out


def manifest_package(path):
    m = re.search(r'<manifest[^>]*\bpackage="([^"]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


def read_symbols(path):
    """R.txt -> list of (kind, type, name, value) in file order (value: str as written)."""
    rows = []
    for line in open(path):
        m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)$', line.strip())
        if m:
            rows.append(m.groups())
    return rows


def library_r(package, rows, app_ids):
    """R.java source for a library package from its R.txt rows and the linked app ids."""
    def new_id(t, name, old):
        if (t, name) in app_ids:
            return app_ids[(t, name)]
        if int(old, 16) >> 24 == 0x01:
            return int(old, 16)
        return 0
    types = {}
    i = 0
    while i < len(rows):
        kind, t, name, value = rows[i]
        if kind == 'int[]':
            old = [v.strip() for v in value.strip('{} ').split(',') if v.strip()]
            fields = []
            while i + 1 < len(rows) and rows[i + 1][0] == 'int' and rows[i + 1][1] == 'styleable' \
                    and rows[i + 1][2].startswith(name + '_'):
                i += 1
                fields.append((rows[i][2], int(rows[i][3])))
            ids = []
            for field, idx in fields:
                attr = field[len(name) + 1:]
                o = old[idx] if idx < len(old) else '0x0'
                if int(o, 16) >> 24 == 0x01:
                    ids.append((int(o, 16), field))
                else:
                    ids.append((new_id('attr', attr, o), field))
            ids.sort(key=lambda x: x[0])
            lines = types.setdefault('styleable', [])
            lines.append('    public static final int[] %s = { %s };' %
                         (name, ', '.join('0x%08x' % v for v, _ in ids)))
            for n, (_, field) in enumerate(ids):
                lines.append('    public static final int %s = %d;' % (field, n))
        elif t != 'styleable':
            types.setdefault(t, []).append('    public static final int %s = 0x%08x;'
                                           % (name, new_id(t, name, value)))
        i += 1
    out = [f'/* Written by build/resources.py from the R.txt of the library. */',
           f'package {package};', '', 'public final class R {', '  private R() {}']
    for t in sorted(types):
        out.append(f'  public static final class {t} {{')
        out.append(f'    private {t}() {{}}')
        out.extend(types[t])
        out.append('  }')
    out.append('}')
    return '\n'.join(out) + '\n'


def main(root, build_dir, manifest=None, app_res=None):
    """manifest/app_res: src/main/AndroidManifest.xml and src/main/res unless given."""
    t0 = time.time()
    aar_dir = os.path.join(root, 'target', 'aar')
    aars = sorted(os.listdir(aar_dir))
    with_res = [a for a in aars if os.path.isdir(os.path.join(aar_dir, a, 'res'))
                and os.listdir(os.path.join(aar_dir, a, 'res'))]
    lib_res = prepare_library_res(root, with_res)

    manifest = manifest or os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
    app_res = app_res or os.path.join(root, 'src', 'main', 'res')
    assets = os.path.join(os.path.dirname(manifest), 'assets')
    gen = os.path.join(build_dir, 'build-src', 'generated-r')
    symbols = os.path.join(build_dir, 'r-symbols')
    ap = os.path.join(build_dir, 'resources.ap_')
    for d in (gen, symbols):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    bare = os.path.join(build_dir, 'AndroidManifest.xml')
    with open(bare, 'w') as f:
        f.write(f'<manifest xmlns:android="{ANDROID_NS}" package="{APP_PACKAGES[0]}">'
                '<application/></manifest>\n')
    def link(manifest, app_res):
        cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', manifest,
               '-I', FRAMEWORK, '--auto-add-overlay', '--no-version-vectors',
               '-F', ap, '--output-text-symbols', symbols]
        if app_res:
            cmd += ['-S', app_res]
        cmd += [x for a in with_res for x in ('-S', os.path.join(lib_res, a))]
        if app_res:
            # the app's assets and every AAR's assets (as the Android build merges them), e.g.
            # threetenabp's org/threeten/bp/TZDB.dat
            merged = os.path.join(build_dir, 'merged-assets')
            shutil.rmtree(merged, ignore_errors=True)
            os.makedirs(merged)
            for src in [os.path.join(aar_dir, a, 'assets') for a in aars] + [assets]:
                if os.path.isdir(src):
                    shutil.copytree(src, merged, dirs_exist_ok=True)
            cmd += ['-A', merged]
        return subprocess.run(cmd, capture_output=True, text=True)
    t1 = time.time()
    if not os.path.exists(manifest):
        log(f'no {manifest} yet: a bare manifest (package {APP_PACKAGES[0]}) stands in')
        manifest = bare
    r = link(manifest, app_res if os.path.isdir(app_res) else None)
    if r.returncode != 0:
        # the app's res or manifest do not link: show why, and link the libraries alone so that
        # the build goes on (the app's own R fields are then missing)
        for line in (r.stdout + r.stderr).splitlines():
            if 'rror' in line:
                print(line, file=sys.stderr)
        log('ERROR: aapt could not link the app\'s manifest and res (errors above); '
            'linking the library res alone, R lacks the app\'s resources')
        manifest = bare
        r = link(bare, None)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('resources: aapt package failed (errors above)')
    package = manifest_package(manifest)
    log(f'linked {package} with {len(with_res)} library res into {ap} ({time.time() - t1:.1f} s)')

    # R.java of the other app package: the same ids
    src = os.path.join(gen, *package.split('.'), 'R.java')
    text = open(src, encoding='utf-8').read()
    for p in APP_PACKAGES:
        if p != package:
            dest = os.path.join(gen, *p.split('.'), 'R.java')
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(dest, 'w', encoding='utf-8') as f:
                f.write(text.replace(f'package {package};', f'package {p};', 1))

    # library R classes from their R.txt
    app_ids = {}
    for kind, t, name, value in read_symbols(os.path.join(symbols, 'R.txt')):
        if kind == 'int' and t != 'styleable':
            app_ids[(t, name)] = int(value, 16)
    per_package = {}
    for a in aars:
        rtxt = os.path.join(aar_dir, a, 'R.txt')
        mf = os.path.join(aar_dir, a, 'AndroidManifest.xml')
        if not (os.path.exists(rtxt) and os.path.exists(mf)):
            continue
        p = manifest_package(mf)
        if not p or p in APP_PACKAGES or p == package:
            continue
        rows = per_package.setdefault(p, {})
        for row in read_symbols(rtxt):      # two AARs of one package: the union
            rows.setdefault((row[0], row[1], row[2]), row)
    n = 0
    for p, rows in sorted(per_package.items()):
        if not rows:
            continue
        dest = os.path.join(gen, *p.split('.'), 'R.java')
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        with open(dest, 'w', encoding='utf-8') as f:
            f.write(library_r(p, list(rows.values()), app_ids))
        n += 1
    log(f'R.java for {len(APP_PACKAGES)} app packages and {n} library packages in {gen}')

    # Robolectric's view of the app
    props = os.path.join(build_dir, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, 'w') as f:
        f.write(f'android_merged_manifest={os.path.abspath(manifest)}\n'
                f'android_resource_apk={os.path.abspath(ap)}\n'
                f'android_custom_package={package}\n')
    log(f'done in {time.time() - t0:.1f} s')


if __name__ == '__main__':
    ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    main(ROOT, sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target'))
