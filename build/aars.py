#!/usr/bin/env python3
"""Unpacks the AAR dependencies that Maven copied to target/aars: their classes go to target/classes,
their resources go with src/main/res through Debian's aapt v1, which writes every R class and
target/resources.ap_ for Robolectric."""
import glob, os, re, subprocess, zipfile

AARS, OUT = 'target/aar', 'target/classes'
GEN = 'target/generated-sources/r'


def text(path, new=None):
    if new is None:
        with open(path, encoding='utf-8') as f:
            return f.read()
    with open(path, 'w', encoding='utf-8') as f:
        f.write(new)


def unpack(aar):
    home = os.path.join(AARS, os.path.basename(aar)[:-4])
    if not os.path.isdir(home):
        zipfile.ZipFile(aar).extractall(home)
    package = re.search(r'package="([^"]+)"', text(os.path.join(home, 'AndroidManifest.xml'))).group(1)
    return home, package


def add_classes(home):
    # Keeps what is there, so androidx's copies of android.support.v4 classes win over the support library's.
    for jar in [os.path.join(home, 'classes.jar')] + glob.glob(os.path.join(home, 'libs', '*.jar')):
        if not os.path.isfile(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                if not name.endswith('/') and not os.path.exists(os.path.join(OUT, name)):
                    z.extract(name, OUT)


def xml_files(res):
    return glob.glob(os.path.join(res, '*', '*.xml'))


def patch(res):
    # Three forms that newer tools accept and aapt v1 refuses.
    for path in xml_files(res):
        old = text(path)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', old)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
        new = new.replace('"@id/', '"@+id/')
        if new != old:
            text(path, new)


ENUM_ATTR = re.compile(r'<attr (?:format="[^"]*" )?name="([\w.]+)"[^>/]*>\s*(?:(?:<(?:enum|flag)\b[^>]*/>|<!--.*?-->)\s*)+</attr>', re.S)


def enum_attrs(res):
    return {m.group(1) for path in xml_files(res) for m in ENUM_ATTR.finditer(text(path))}


def adapt_support(res, androidx_enums):
    # The support library defines again the enum and flag attributes that androidx appcompat defines,
    # and aapt refuses a second definition; its layouts share androidx's names, so they are renamed.
    layouts = {os.path.basename(p)[:-4] for p in glob.glob(os.path.join(res, 'layout*', '*.xml'))}
    for path in xml_files(res):
        old = text(path)
        new = ENUM_ATTR.sub(lambda m: '<attr name="%s"/>' % m.group(1) if m.group(1) in androidx_enums else m.group(0), old)
        new = re.sub(r'@layout/(\w+)', lambda m: '@layout/supportlib_' + m.group(1) if m.group(1) in layouts else m.group(0), new)
        if new != old:
            text(path, new)
    for path in glob.glob(os.path.join(res, 'layout*', '*.xml')):
        os.rename(path, os.path.join(os.path.dirname(path), 'supportlib_' + os.path.basename(path)))


def point_support_layouts(package):
    path = os.path.join(GEN, package.replace('.', '/'), 'R.java')
    source = text(path)
    start = source.index('public static final class layout')
    end = source.index('}', start)
    block = source[start:end]
    ids = dict(re.findall(r'int supportlib_(\w+)=(0x[0-9a-f]+);', block))
    block = re.sub(r'int (\w+)=0x[0-9a-f]+;', lambda m: 'int %s=%s;' % (m.group(1), ids[m.group(1)]) if m.group(1) in ids else m.group(0), block)
    text(path, source[:start] + block + source[end:])


def main():
    os.makedirs(OUT, exist_ok=True)
    os.makedirs(GEN, exist_ok=True)
    fresh = not os.path.isdir(AARS)
    libraries = [unpack(aar) for aar in sorted(glob.glob('target/aars/*.aar'))]
    libraries.sort(key=lambda lib: lib[1].startswith('android.support'))
    androidx_enums = set()
    dirs, packages, support = [], [], []
    for home, package in libraries:
        add_classes(home)
        res = os.path.join(home, 'res')
        if not glob.glob(os.path.join(res, '*', '*')):
            continue
        if package.startswith('android.support'):
            support.append(package)
            if fresh:
                adapt_support(res, androidx_enums)
        else:
            androidx_enums |= enum_attrs(res)
        if fresh:
            patch(res)
        dirs += ['-S', res]
        packages.append(package)
    subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
                    '-S', 'src/main/res'] + dirs + ['--extra-packages', ':'.join(packages),
                    '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', GEN,
                    '-F', 'target/resources.ap_'], check=True)
    for package in support:
        point_support_layouts(package)


main()
