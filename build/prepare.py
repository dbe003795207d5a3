#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run in generate-sources.

usage: prepare.py <build dir> <framework-res.apk>

1. Unpacks the classes of every AAR that copy-dependencies put in <build>/aars into <build>/classes,
   and those of the test-only AARs (<build>/aars-test) into <build>/test-classes.
2. Compiles each AAR's res and src/main/res with aapt2 and links them, keeping every id that the
   committed R classes give (--stable-ids); fails when aapt2's R for the app differs from them.
3. Writes the libraries' R classes to <build>/generated-sources/r, the view bindings of layouts
   with no committed binding to <build>/generated-sources/bindings, and the test config that
   lets Robolectric find the linked resources.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD, FRAMEWORK = sys.argv[1], sys.argv[2]
APP_R = 'src/main/java/com/talriro/app/R.java'
KEPT_R = {'com.talriro.app': APP_R,
          'androidx.navigation.common': 'src/main/java/androidx/navigation/common/R.java',
          'com.download.library': 'src/main/java/com/download/library/R.java'}
LSTAR = 0x01010647  # android:lStar, newer than the aapt2 framework here


def run(*cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        sys.exit('%s failed:\n%s%s' % (cmd[0], p.stdout, p.stderr))


def newer(target, *sources):
    return not os.path.exists(target) or any(os.path.getmtime(s) > os.path.getmtime(target) for s in sources)


def unpack_aar(aar, classes, libs):
    """Unpacks the jars of one AAR into the class folder and its res into libs/<name>; returns
    (package, compiled res zip or None)."""
    name = os.path.basename(aar)[:-4]
    out = os.path.join(libs, name)
    with zipfile.ZipFile(aar) as z:
        manifest = z.read('AndroidManifest.xml').decode()
        jars = [n for n in z.namelist() if n == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', n)]
        for j in jars:
            with zipfile.ZipFile(z.open(j)) as jz:
                for n in jz.namelist():
                    if not n.startswith('META-INF') and not n.endswith('/'):
                        jz.extract(n, classes)
        res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        flat = out + '.zip'
        if res and newer(flat, aar):
            shutil.rmtree(out, ignore_errors=True)
            for n in res:
                if not re.search(r'-v(3[1-9]|[4-9]\d)\b', n.split('/')[1]):
                    z.extract(n, out)
            clean_res(os.path.join(out, 'res'))
            run('aapt2', 'compile', '--dir', os.path.join(out, 'res'), '-o', flat)
    return re.search(r'package="([^"]+)"', manifest).group(1), (flat if res else None)


def clean_res(res):
    """Rewrites what this aapt2 can't read: <macro> elements are inlined, android:lStar dropped."""
    paths = glob.glob(os.path.join(res, '*', '*.xml'))
    macros = {}
    for path in paths:
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()))
    for path in paths:
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        while '@macro/' in new:
            new = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)].strip(), new)
        new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
        new = re.sub(r'\s*android:lStar="[^"]*"', '', new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def r_entries(path):
    """(type, field) -> value ('0x...' or '{0x...,...}') of a committed or generated R class."""
    entries, text = {}, open(path, encoding='utf-8').read()
    for block in re.split(r'public static final class ', text)[1:]:
        kind = block.split()[0]
        for array, field, value in re.findall(r'public static (?:final )?int(\[\])? (\w+) *= *([^;]+);', block):
            if array:
                entries[(kind, field)] = '{%s}' % ','.join('0x%08x' % int(v, 0) for v in re.findall(r'0x[0-9a-fA-F]+|\d+', value))
            else:
                entries[(kind, field)] = '0x%08x' % int(value.strip(), 0)
    return entries


def style_names(res_dirs):
    """R field name -> resource name for every style defined in the given res folders."""
    names = {}
    for d in res_dirs:
        for p in glob.glob(os.path.join(d, 'values*', '*.xml')):
            for n in re.findall(r'<style\s+name="([^"]+)"', open(p, encoding='utf-8').read()):
                names[n.replace('.', '_')] = n
    return names


def stable_ids(path, res_dirs):
    styles = style_names(res_dirs)
    lines = []
    for package, rfile in KEPT_R.items():
        for (kind, field), value in r_entries(os.path.join(ROOT, rfile)).items():
            if kind == 'styleable':
                continue
            name = styles.get(field, field) if kind == 'style' else field
            lines.append('%s:%s/%s = %s' % (package, kind, name, value))
    open(path, 'w').write('\n'.join(lines) + '\n')


def add_lstar(gen):
    """Puts android:lStar back into the ColorStateListItem styleable of every generated R."""
    for path in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        text = open(path, encoding='utf-8').read()
        m = re.search(r'(int\[\] ColorStateListItem=\{)([^}]*)\}', text)
        if not m or 'ColorStateListItem_android_lStar' in text:
            continue
        ids = [int(x, 0) for x in m.group(2).replace(' ', '').split(',') if x.strip()]
        pos = sorted(ids + [LSTAR]).index(LSTAR)
        ids.insert(pos, LSTAR)
        text = text.replace(m.group(0), m.group(1) + ', '.join('0x%08x' % i for i in ids) + '}')
        text = re.sub(r'(ColorStateListItem_\w+=)(\d+);',
                      lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ';', text)
        text = re.sub(r'(public static (?:final )?int )ColorStateListItem_alpha',
                      lambda f: '%sColorStateListItem_android_lStar=%d;\n    %sColorStateListItem_alpha'
                      % (f.group(1), pos, f.group(1)), text, count=1)
        open(path, 'w', encoding='utf-8').write(text)


def main():
    classes, libs = os.path.join(BUILD, 'classes'), os.path.join(BUILD, 'aar-res')
    gen = os.path.join(BUILD, 'generated-sources', 'r')
    os.makedirs(libs, exist_ok=True)
    packages, flats = [], []
    for aar in sorted(glob.glob(os.path.join(BUILD, 'aars', '*.aar'))):
        package, flat = unpack_aar(aar, classes, libs)
        packages.append(package)
        if flat:
            flats.append(flat)
    test_classes = os.path.join(BUILD, 'test-classes')
    for aar in glob.glob(os.path.join(BUILD, 'aars-test', '*.aar')):
        if not os.path.exists(os.path.join(BUILD, 'aars', os.path.basename(aar))):
            unpack_aar(aar, test_classes, libs)
    app_flat = os.path.join(BUILD, 'app-res.zip')
    run('aapt2', 'compile', '--dir', os.path.join(ROOT, 'src/main/res'), '-o', app_flat)
    ids = os.path.join(BUILD, 'stable-ids.txt')
    stable_ids(ids, [os.path.join(libs, d, 'res') for d in os.listdir(libs)] + [os.path.join(ROOT, 'src/main/res')])
    shutil.rmtree(gen, ignore_errors=True)
    cmd = ['aapt2', 'link', '-o', os.path.join(BUILD, 'resources.ap_'), '-I', FRAMEWORK,
           '--manifest', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '--auto-add-overlay',
           '--non-final-ids', '--stable-ids', ids, '--java', gen,
           '--extra-packages', ':'.join(p for p in sorted(set(packages)) if p not in KEPT_R)]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    for f in flats + [app_flat]:
        cmd += ['-R', f]
    run(*cmd)
    add_lstar(gen)
    committed = r_entries(os.path.join(ROOT, APP_R))
    made = r_entries(os.path.join(gen, 'com/talriro/app/R.java'))
    wrong = ['%s.%s: R.java has %s, aapt2 gives %s' % (k[0], k[1], v, made[k])
             for k, v in committed.items() if k in made and made[k] != v]
    if wrong:
        sys.exit('resource ids differ from the committed R:\n' + '\n'.join(wrong[:50]))
    for rfile in KEPT_R:
        path = os.path.join(gen, rfile.replace('.', '/'), 'R.java')
        if os.path.exists(path):
            os.remove(path)
    bindings = os.path.join(BUILD, 'generated-sources', 'bindings')
    shutil.rmtree(bindings, ignore_errors=True)
    if os.path.exists(os.path.join(ROOT, 'build/bindings.py')):
        run(sys.executable, os.path.join(ROOT, 'build/bindings.py'), os.path.join(ROOT, 'src/main/res'),
            os.path.join(ROOT, 'src/main/java/com/talriro/app/databinding'), bindings)
    config = os.path.join(BUILD, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.talriro.app\n'
                % (os.path.join(ROOT, 'src/main/AndroidManifest.xml'), os.path.join(BUILD, 'resources.ap_')))


main()
