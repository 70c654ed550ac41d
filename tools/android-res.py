#!/usr/bin/env python3
"""Build step for an Android app under Maven, without the Android SDK.

1. unpacks every AAR in --aars: classes.jar and libs/*.jar go into --classes (a class-path dir);
2. copies each AAR's res/ (and the app's res/) into --out/res/, rewriting what Debian's aapt 1
   (Android 10) can't read: API>=30 qualifier dirs, <macro>, <id>, aapt:attr inline XML,
   android: attributes unknown to the API-29 framework-res.apk, conflicting <attr> formats;
3. runs aapt package -> --out/resources.ap_ and R.java for the app package;
4. writes R.java for each library package (fields listed in its R.txt, ids from the app's R);
5. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
"""
import argparse, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ANDROID_NS = 'http://schemas.android.com/apk/res/android'
AAPT_NS = 'http://schemas.android.com/aapt'


def log(*a):
    print('[android-res]', *a, flush=True)


def framework_names(fw, cache):
    if os.path.exists(cache) and os.path.getmtime(cache) >= os.path.getmtime(fw):
        return set(open(cache).read().split())
    out = subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True).stdout
    names = set(m.group(1) for m in re.finditer(r'spec resource 0x[0-9a-f]+ android:([a-z-]+/[A-Za-z0-9_.]+)', out))
    with open(cache, 'w') as f:
        f.write('\n'.join(sorted(names)))
    return names


def api_of_dir(d):
    m = re.search(r'-v(\d+)(?:-|$)', d)
    return int(m.group(1)) if m else 0


def unpack_aar(aar, dest):
    stamp = os.path.join(dest, '.stamp')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    open(stamp, 'w').close()


def extract_jar(jar, classes_dir):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith('/') or n.upper() in ('META-INF/MANIFEST.MF',) or n.startswith('META-INF/') and (
                    n.endswith('.SF') or n.endswith('.RSA') or n.endswith('.DSA')):
                continue
            if n.startswith('META-INF/versions/'):
                continue
            target = os.path.join(classes_dir, n)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with z.open(n) as src, open(target, 'wb') as dst:
                shutil.copyfileobj(src, dst)


def manifest_package(path):
    m = re.search(r'package\s*=\s*"([^"]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


class Sanitizer:
    def __init__(self, fw_names, max_api):
        self.fw = fw_names
        self.fw_attrs = set(n[5:] for n in fw_names if n.startswith('attr/'))
        self.max_api = max_api
        self.macros = {}
        self.attr_formats = {}   # attr name -> set of formats (union over all libraries)
        self.removed_styleable = set()  # (styleable, 'android_'+attr)
        self.navigation = set()  # names of navigation graphs, compiled as xml

    # ---- pass 1: gather macros and attr formats over all res dirs
    def scan(self, res_dirs):
        for res in res_dirs:
            for d in os.listdir(res):
                if not d.startswith('values') or api_of_dir(d) > self.max_api:
                    continue
                for f in os.listdir(os.path.join(res, d)):
                    if not f.endswith('.xml'):
                        continue
                    s = open(os.path.join(res, d, f), encoding='utf-8').read()
                    for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', s, re.S):
                        self.macros[m.group(1)] = m.group(2).strip()
                    for m in re.finditer(r'<attr\b([^>]*?)/?>', s):
                        at = m.group(1)
                        nm = re.search(r'name="([^"]+)"', at)
                        fm = re.search(r'format="([^"]+)"', at)
                        if nm and fm and not nm.group(1).startswith('android:'):
                            self.attr_formats.setdefault(nm.group(1), set()).update(fm.group(1).split('|'))

    def expand_macros(self, s):
        for _ in range(10):
            n = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: self.macros.get(m.group(1), m.group(0)), s)
            if n == s:
                break
            s = n
        return s

    # ---- pass 2: rewrite
    def values_file(self, s):
        s = re.sub(r'<macro\s+name="[^"]+"\s*>.*?</macro>', '', s, flags=re.S)
        # aapt 1 takes a fraction dimen only in the <item type="dimen"> form
        s = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
        s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s)
        s = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item name="\1" type="id"/>', s)
        # format on android: attrs inside declare-styleable is an aapt2-only habit
        s = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', s)
        s = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', s)

        # android: attrs unknown to the framework (e.g. android:lStar, API 31)
        def drop_child(m):
            a = m.group(1)
            return m.group(0) if a in self.fw_attrs else ''

        def styleable(m):
            name = m.group(1)
            body = m.group(2)
            for a in re.findall(r'<attr\s+name="android:([^"]+)"\s*/>', body):
                if a not in self.fw_attrs:
                    self.removed_styleable.add((name, a))
            body = re.sub(r'<attr\s+name="android:([^"]+)"\s*/>', drop_child, body)
            return '<declare-styleable name="%s">%s</declare-styleable>' % (name, body)

        s = re.sub(r'<declare-styleable\s+name="([^"]+)"\s*>(.*?)</declare-styleable>', styleable, s, flags=re.S)
        s = re.sub(r'<item\s+name="android:([^"]+)"\s*>.*?</item>',
                   lambda m: m.group(0) if m.group(1) in self.fw_attrs else '', s, flags=re.S)

        # one format per attr name across all libraries
        def fmt(m):
            at = m.group(1)
            nm = re.search(r'name="([^"]+)"', at)
            if nm and nm.group(1) in self.attr_formats and 'format="' in at:
                at = re.sub(r'format="[^"]*"', 'format="%s"' % '|'.join(sorted(self.attr_formats[nm.group(1)])), at)
            return '<attr' + at + m.group(2)
        s = re.sub(r'<attr\b([^>]*?)(/?>)', fmt, s)
        return s

    def any_xml(self, s):
        s = self.expand_macros(s).replace('@navigation/', '@xml/')
        s = re.sub(r'\s+android:([A-Za-z_][A-Za-z0-9_]*)="[^"]*"',
                   lambda m: m.group(0) if m.group(1) in self.fw_attrs else '', s)
        return s

    def inline_aapt_attr(self, path, out_dir, base):
        """Move <aapt:attr> inline resources into files of their own, as aapt2 does."""
        ET.register_namespace('android', ANDROID_NS)
        ET.register_namespace('aapt', AAPT_NS)
        for prefix, uri in re.findall(r'xmlns:(\w+)="([^"]+)"', open(path, encoding='utf-8').read()):
            ET.register_namespace(prefix, uri)
        tree = ET.parse(path)
        count = [0]

        def walk(el):
            for child in list(el):
                if child.tag == '{%s}attr' % AAPT_NS:
                    attr = child.get('name')
                    inner = [c for c in child]
                    name = '%s__aapt%d' % (base, count[0])
                    count[0] += 1
                    sub = ET.ElementTree(inner[0])
                    walk(inner[0])
                    sub.write(os.path.join(out_dir, name + '.xml'), encoding='utf-8', xml_declaration=True)
                    el.remove(child)
                    ns, _, local = attr.partition(':')
                    key = '{%s}%s' % (ANDROID_NS, local) if ns == 'android' else local
                    el.set(key, '@%s/%s' % (os.path.basename(out_dir).split('-')[0], name))
                else:
                    walk(child)
        walk(tree.getroot())
        tree.write(os.path.join(out_dir, base + '.xml'), encoding='utf-8', xml_declaration=True)

    def copy_res(self, src, dst):
        for d in sorted(os.listdir(src)):
            sd = os.path.join(src, d)
            if not os.path.isdir(sd) or api_of_dir(d) > self.max_api:
                continue
            # aapt 1 has no navigation type: graphs go in as xml and R.navigation mirrors them
            dd = os.path.join(dst, d.replace('navigation', 'xml', 1) if d.startswith('navigation') else d)
            if d.startswith('navigation'):
                self.navigation.update(f[:-4] for f in os.listdir(sd) if f.endswith('.xml'))
            os.makedirs(dd, exist_ok=True)
            for f in os.listdir(sd):
                sp, dp = os.path.join(sd, f), os.path.join(dd, f)
                if not f.endswith('.xml'):
                    shutil.copyfile(sp, dp)
                    continue
                s = open(sp, encoding='utf-8').read()
                if d.startswith('values'):
                    s = self.values_file(s)
                else:
                    # aapt2 allows @id/x before the @+id/x that defines it; aapt 1 does not
                    s = re.sub(r'"@id/', '"@+id/', s)
                s = self.any_xml(s)
                with open(dp, 'w', encoding='utf-8') as out:
                    out.write(s)
                if 'aapt:attr' in s:
                    self.inline_aapt_attr(dp, dd, f[:-4])


TOOLS_NS = 'http://schemas.android.com/tools'
COMPONENTS = ('activity', 'activity-alias', 'service', 'receiver', 'provider', 'meta-data', 'uses-library', 'property')


def merge_manifests(app_manifest, libs, out_path, sanitizer):
    """A small stand-in for AGP's manifest merger: copies the <application> components, meta-data
    and permissions of every library manifest into the app's, so that Robolectric sees e.g.
    Firebase's ComponentDiscoveryService registrars and the com.google.android.gms.version tag."""
    ET.register_namespace('android', ANDROID_NS)
    ET.register_namespace('tools', TOOLS_NS)
    A = '{%s}' % ANDROID_NS
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    app_pkg = root.get('package')
    app = root.find('application')
    if app is None:
        app = ET.SubElement(root, 'application')

    def absname(n, pkg):
        return pkg + n if n and n.startswith('.') else n

    def key(el, pkg):
        return (el.tag, absname(el.get(A + 'name'), pkg))

    existing = {key(e, app_pkg): e for e in app}
    top = {key(e, app_pkg) for e in root if e.tag in ('uses-permission', 'permission')}
    added = 0
    for name, d, lpkg in libs:
        mf = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(mf):
            continue
        lroot = ET.parse(mf).getroot()
        for el in lroot:
            if el.tag in ('uses-permission', 'permission') and el.get('{%s}node' % TOOLS_NS) != 'remove':
                k = key(el, lpkg)
                if k not in top:
                    top.add(k)
                    root.insert(0, el)
        lapp = lroot.find('application')
        if lapp is None:
            continue
        for el in lapp:
            if el.tag not in COMPONENTS or el.get('{%s}node' % TOOLS_NS) == 'remove':
                continue
            if el.get(A + 'name'):
                el.set(A + 'name', absname(el.get(A + 'name'), lpkg))
            k = key(el, lpkg)
            if k in existing:
                have = {key(c, lpkg) for c in existing[k]}
                for c in el:
                    if key(c, lpkg) not in have:
                        existing[k].append(c)
                continue
            existing[k] = el
            app.append(el)
            added += 1
    for el in root.iter():
        for at in list(el.attrib):
            if at.startswith('{%s}' % TOOLS_NS):
                del el.attrib[at]
    tree.write(out_path, encoding='utf-8', xml_declaration=True)
    text = open(out_path, encoding='utf-8').read().replace('${applicationId}', app_pkg)
    text = sanitizer.any_xml(text)
    with open(out_path, 'w', encoding='utf-8') as f:
        f.write(text)
    return added


def parse_r_java(path):
    """-> {type: {name: value-string}} from aapt's R.java"""
    r = {}
    cur = None
    text = open(path, encoding='utf-8').read()
    for m in re.finditer(r'public static final class (\w+) \{|public static (?:final )?(int\[\]|int) (\w+)\s*=\s*(\{[^}]*\}|[^;]+);', text):
        if m.group(1):
            cur = r.setdefault(m.group(1), {})
        else:
            cur[m.group(3)] = (m.group(2), ' '.join(m.group(4).split()))
    return r


def write_r_java(path, pkg, r, only=None, final=True):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    fin = 'final ' if final else ''
    with open(path, 'w', encoding='utf-8') as f:
        f.write('/* generated by android-res.py */\npackage %s;\n\npublic final class R {\n' % pkg)
        for t in sorted(r):
            names = r[t] if only is None else {n: v for n, v in r[t].items() if (t, n) in only}
            if not names:
                continue
            f.write('  public static final class %s {\n' % t)
            for n in sorted(names):
                jt, v = names[n]
                f.write('    public static %s%s %s = %s;\n' % (fin, jt, n, v))
            f.write('  }\n')
        f.write('}\n')


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--aars', required=True)
    ap.add_argument('--manifest')
    ap.add_argument('--res')
    ap.add_argument('--assets')
    ap.add_argument('--out', required=True)
    ap.add_argument('--gen')
    ap.add_argument('--classes', help='unzip AAR classes.jar + libs/*.jar here (omit to skip)')
    ap.add_argument('--test-config', help='write Robolectric test_config.properties here')
    ap.add_argument('--no-res', action='store_true', help='only unpack AAR classes')
    ap.add_argument('--no-merge-lib-manifests', action='store_true', help='use the app manifest as it is')
    ap.add_argument('--framework', default='/usr/share/android-framework-res/framework-res.apk')
    ap.add_argument('--max-api', type=int, default=29)
    ap.add_argument('--min-sdk', default='21')
    ap.add_argument('--target-sdk', default='35')
    ap.add_argument('--build-config-field', action='append', default=[], help='TYPE NAME=VALUE for the app\'s BuildConfig')
    a = ap.parse_args()

    os.makedirs(a.out, exist_ok=True)
    fw = framework_names(a.framework, os.path.join(a.out, 'framework-names.txt'))

    # 1. AARs
    aars = sorted(f for f in os.listdir(a.aars) if f.endswith('.aar')) if os.path.isdir(a.aars) else []
    libs = []   # (name, dir, package)
    if a.classes:
        os.makedirs(a.classes, exist_ok=True)
    for f in aars:
        name = f[:-4]
        d = os.path.join(a.out, 'aar', name)
        fresh = not os.path.exists(os.path.join(d, '.stamp'))
        unpack_aar(os.path.join(a.aars, f), d)
        jars = [os.path.join(d, 'classes.jar')] if os.path.exists(os.path.join(d, 'classes.jar')) else []
        if os.path.isdir(os.path.join(d, 'libs')):
            jars += [os.path.join(d, 'libs', j) for j in sorted(os.listdir(os.path.join(d, 'libs'))) if j.endswith('.jar')]
        marker = os.path.join(a.classes, '.aar-' + name) if a.classes else None
        if marker and (fresh or not os.path.exists(marker)):
            for j in jars:
                extract_jar(j, a.classes)
            open(marker, 'w').close()
        libs.append((name, d, manifest_package(os.path.join(d, 'AndroidManifest.xml'))))
    log('%d AARs unpacked%s' % (len(libs), ', classes in %s' % a.classes if a.classes else ''))
    if a.no_res:
        return
    if not (a.manifest and a.res and a.gen):
        sys.exit('--manifest, --res and --gen are needed unless --no-res')

    # 2. resources
    san = Sanitizer(fw, a.max_api)
    lib_res = [os.path.join(d, 'res') for _, d, _ in libs if os.path.isdir(os.path.join(d, 'res'))]
    lib_res = [r for r in lib_res if any(os.scandir(r))]
    all_res = ([a.res] if os.path.isdir(a.res) else []) + lib_res
    san.scan(all_res)
    res_out = os.path.join(a.out, 'res')
    shutil.rmtree(res_out, ignore_errors=True)
    s_args = []
    for i, r in enumerate(all_res):
        dst = os.path.join(res_out, '%03d' % i)
        san.copy_res(r, dst)
        s_args += ['-S', dst]
    if san.removed_styleable:
        log('dropped framework attrs unknown to API %d: %s' % (a.max_api, sorted(san.removed_styleable)))

    # 3. aapt
    pkg = manifest_package(a.manifest)
    manifest = os.path.join(a.out, 'AndroidManifest.xml')
    if a.no_merge_lib_manifests:
        shutil.copyfile(a.manifest, manifest)
    else:
        log('merged %d library manifest entries into %s' % (merge_manifests(a.manifest, libs, manifest, san), manifest))
    apk = os.path.join(a.out, 'resources.ap_')
    rdir = os.path.join(a.out, 'r')
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
           '-M', manifest, '-I', a.framework, '-J', rdir, '-F', apk,
           '--min-sdk-version', a.min_sdk, '--target-sdk-version', a.target_sdk] + s_args
    if a.assets and os.path.isdir(a.assets):
        cmd += ['-A', a.assets]
    p = subprocess.run(cmd, capture_output=True, text=True)
    msgs = [l for l in (p.stdout + p.stderr).splitlines() if l.strip()]
    with open(os.path.join(a.out, 'aapt.log'), 'w') as f:
        f.write(' '.join(cmd) + '\n' + '\n'.join(msgs) + '\n')
    if p.returncode != 0:
        sys.stderr.write('\n'.join(msgs[-60:]) + '\n')
        sys.exit('aapt failed (%d); see %s' % (p.returncode, os.path.join(a.out, 'aapt.log')))
    log('aapt ok: %s (%d messages in aapt.log)' % (apk, len(msgs)))

    # 4. R classes
    app_r_path = os.path.join(rdir, *pkg.split('.'), 'R.java')
    r = parse_r_java(app_r_path)
    # aliases for styleable indices whose android: attr was dropped (android:lStar -> app lStar)
    for st, at in sorted(san.removed_styleable):
        styl = r.setdefault('styleable', {})
        alias = styl.get('%s_%s' % (st, at))
        if st in styl and alias:
            styl['%s_android_%s' % (st, at)] = alias
    if san.navigation:
        r['navigation'] = {n: v for n, v in r.get('xml', {}).items() if n in san.navigation}
    shutil.rmtree(a.gen, ignore_errors=True)
    write_r_java(os.path.join(a.gen, *pkg.split('.'), 'R.java'), pkg, r, final=True)
    count = 0
    for name, d, lpkg in libs:
        rtxt = os.path.join(d, 'R.txt')
        if not lpkg or lpkg == pkg or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        only = set()
        for line in open(rtxt):
            parts = line.split()
            if len(parts) >= 3:
                only.add((parts[1], parts[2]))
        write_r_java(os.path.join(a.gen, *lpkg.split('.'), 'R.java'), lpkg, r, only=only, final=False)
        count += 1
    log('R.java for %s and %d library packages in %s' % (pkg, count, a.gen))
    # what AGP writes as BuildConfig
    with open(os.path.join(a.gen, *pkg.split('.'), 'BuildConfig.java'), 'w', encoding='utf-8') as f:
        f.write('/* generated by android-res.py */\npackage %s;\n\npublic final class BuildConfig {\n' % pkg)
        f.write('  public static final boolean DEBUG = false;\n  public static final String APPLICATION_ID = "%s";\n' % pkg)
        for fld in a.build_config_field:
            typ, _, rest = fld.partition(' ')
            name, _, value = rest.partition('=')
            f.write('  public static final %s %s = %s;\n' % (typ, name, value))
        f.write('}\n')

    # 5. Robolectric
    if not a.test_config:
        return
    os.makedirs(os.path.dirname(a.test_config), exist_ok=True)
    with open(a.test_config, 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.abspath(manifest))
        f.write('android_resource_apk=%s\n' % os.path.abspath(apk))
        f.write('android_custom_package=%s\n' % pkg)
    log('wrote %s' % a.test_config)


if __name__ == '__main__':
    main()
