# Puts each AAR's classes.jar, with the R classes that AARs leave out, where Maven looks for a jar.
import glob, os, re, subprocess as sp, tempfile, zipfile

M2 = os.path.expanduser('~/.m2/repository')
tried = set()
while True:
    out = sp.run(['mvn', '-B', 'dependency:resolve', '-DincludeScope=test'], capture_output=True, text=True).stdout
    typed = False
    for pom in glob.glob(M2 + '/**/*.pom', recursive=True):
        text = open(pom).read()
        if '<type>aar</type>' in text:
            open(pom, 'w').write(text.replace('<type>aar</type>', ''))
            typed = True
    unresolved = re.search(r'could not be resolved: (.*?): ', out)
    missing = set(re.findall(r'([\w.-]+):([\w.-]+):jar:([\w.-]+)', unresolved[1] if unresolved else '')) - tried
    if not (missing or typed):
        break
    tried |= missing
    for g, a, v in missing:
        sp.run(['mvn', '-q', 'dependency:get', f'-Dartifact={g}:{a}:{v}:aar', '-Dtransitive=false'], cwd='/')
        base = f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}"
        zipfile.ZipFile(base + '.aar').extractall(base)
        os.replace(base + '/classes.jar', base + '.jar')

ids = {}
for base in (p[:-4] for p in glob.glob(M2 + '/**/*.aar', recursive=True)):
    classes = {}
    for line in open(base + '/R.txt') if os.path.exists(base + '/R.txt') else []:
        kind, type_, name, value = line.split(' ', 3)
        if kind == 'int' and type_ != 'styleable':
            value = ids.setdefault(type_ + '.' + name, 0x7f000001 + len(ids))
        classes.setdefault(type_, []).append(f'public static {kind} {name} = {value};')
    if classes:
        package = re.search(r'package="([\w.]+)"', open(base + '/AndroidManifest.xml').read())[1]
        with tempfile.TemporaryDirectory() as tmp:
            open(tmp + '/R.java', 'w').write(f'package {package}; public final class R {{' + ''.join(
                f'public static final class {t} {{{"".join(f)}}}' for t, f in classes.items()) + '}')
            sp.run(['javac', '-d', tmp, tmp + '/R.java'], check=True)
            sp.run(['jar', 'uf', base + '.jar', '-C', tmp, package.split('.')[0]], check=True)
