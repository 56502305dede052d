#!/usr/bin/env python3
"""Build step (run by Maven from the project root, after copy-dependencies put the AARs in target/aars):
unzips each AAR's classes.jar and libs/*.jar into target/classes, rewrites each AAR's res/ where aapt v1 needs it,
links src/main/res with them in one aapt run into target/app.ap_, writes each library's R.java (the symbols of its
R.txt, valued as linked; the app's own R.java is src/main/java's, aapt's is dropped) and writes Robolectric's com/android/tools/test_config.properties."""
import io, os, re, shutil, subprocess, zipfile

T = os.path.abspath('target')
GEN, RES, CLS = T + '/generated-sources/aapt', T + '/aar-res', T + '/classes'
AAPT_R, CFG = T + '/aapt-r', T + '/test-classes/com/android/tools/test_config.properties'
APP = 'com.brilevo.otcdefendantapp'
MANIFEST, APP_RES, ASSETS = (os.path.abspath(p) for p in ('src/main/AndroidManifest.xml', 'src/main/res', 'src/main/assets'))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unjar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if not n.endswith('/') and not re.match(r'META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$', n):
                z.extract(n, CLS)


def styleable(m):  # aapt v1: no attr twice in one declare-styleable, no format= on android: attrs
    seen = set()

    def attr(a):
        name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
        if name in seen:
            return ''
        seen.add(name)
        return re.sub(r'\s+format="[^"]*"', '', a.group(0)) if name.startswith('android:') else a.group(0)
    return re.sub(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', attr, m.group(0), flags=re.S)


def rewrite(zf, out):
    for n in zf.namelist():
        q = re.match(r'res/([^/]+)/[^/]+$', n)
        if not q or any(int(v) >= 30 for v in re.findall(r'-v(\d+)\b', q.group(1))):
            continue
        data = zf.read(n)
        if n.endswith('.xml'):
            s = data.decode('utf-8')
            if q.group(1).startswith('values'):
                s = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, s, flags=re.S)
            else:
                s = s.replace('"@id/', '"@+id/')
            data = s.encode('utf-8')
        p = os.path.join(out, n)
        os.makedirs(os.path.dirname(p), exist_ok=True)
        open(p, 'wb').write(data)


def write_r(pkg, rtxt, vals):
    classes = {}
    for line in rtxt.splitlines():
        q = re.match(r'int(\[\])? (\w+) (\w+) ', line)
        if q and (q.group(2), q.group(3)) in vals:
            t = 'int[]' if q.group(1) else 'int'
            classes.setdefault(q.group(2), []).append(f'public static final {t} {q.group(3)}={vals[q.group(2), q.group(3)]};')
    text = f'package {pkg};\npublic final class R {{\n' + ''.join(
        f'public static final class {c} {{\n' + '\n'.join(fields) + '\n}\n' for c, fields in classes.items()) + '}\n'
    out = os.path.join(GEN, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    if not os.path.exists(out) or open(out).read() != text:  # unchanged sources keep their time stamps
        open(out, 'w').write(text)


def stamp():  # inputs of this step: skip it when none changed
    files = [__file__, MANIFEST] + [os.path.join(T, 'aars', f) for f in os.listdir(T + '/aars')]
    for d in (APP_RES, ASSETS):
        files += [os.path.join(r, f) for r, _, fs in os.walk(d) for f in fs]
    return '\n'.join(sorted(f'{f} {os.path.getmtime(f)} {os.path.getsize(f)}' for f in files))


def main():
    st, stamp_file = stamp(), T + '/aar.stamp'
    if os.path.exists(CFG) and os.path.isdir(CLS + '/androidx') and os.path.exists(stamp_file) and open(stamp_file).read() == st:
        return
    for d in (RES, AAPT_R):
        shutil.rmtree(d, ignore_errors=True)
    os.makedirs(CLS, exist_ok=True)
    dirs, rtxts = [APP_RES] if os.path.isdir(APP_RES) else [], []
    for f in sorted(os.listdir(T + '/aars')):
        with zipfile.ZipFile(os.path.join(T, 'aars', f)) as z:
            for n in z.namelist():
                if n == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', n):
                    unjar(z.read(n))
            names = z.namelist()
            if 'R.txt' in names and z.read('R.txt').strip():
                pkg = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
                rtxts.append((pkg, z.read('R.txt').decode()))
            if any(n.startswith('res/') and not n.endswith('/') for n in names):
                out = os.path.join(RES, f[:-4])
                rewrite(z, out)
                dirs.append(out + '/res')
    os.makedirs(AAPT_R)
    cmd = ['aapt', 'package', '-f', '-m', '-J', AAPT_R, '-M', MANIFEST, '-I', FRAMEWORK, '--auto-add-overlay',
           '-F', T + '/app.ap_']
    for d in dirs:
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    subprocess.run(cmd, check=True)
    vals, cls = {}, None
    text = open(os.path.join(AAPT_R, *APP.split('.'), 'R.java')).read()
    for q in re.finditer(r'class (\w+) \{|public static final int(?:\[\])? (\w+)\s*=\s*([^;]+);', text):
        if q.group(1):
            cls = q.group(1)
        else:
            vals[cls, q.group(2)] = ' '.join(q.group(3).split())
    for pkg, rtxt in rtxts:
        write_r(pkg, rtxt, vals)
    os.makedirs(os.path.dirname(CFG), exist_ok=True)
    with open(CFG, 'w') as o:
        o.write(f'android_resource_apk={T}/app.ap_\nandroid_merged_manifest={MANIFEST}\n'
                f'android_merged_assets={ASSETS}\nandroid_custom_package={APP}\n')
    open(stamp_file, 'w').write(st)


main()
