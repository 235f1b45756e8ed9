// Android glue for a plain Maven build (no SDK, no Gradle). Run by gmavenplus at `initialize`,
// i.e. after Maven has resolved every dependency and before any compiler runs.
//  1. Every resolved dependency of type "aar" is unpacked to target/aar/<groupId>-<artifactId>/; its Maven
//     artifact is then pointed at the unpacked classes.jar and marked "added to classpath", so that
//     kotlin-maven-plugin, maven-compiler-plugin and surefire put it on the class path of its own scope.
//  2. Resources: each AAR's res/ is made digestible for Debian's aapt2 (which links against the API 29
//     framework-res.apk): drop -v30+ qualifier dirs, inline <macro>s, neutralise unknown android: attrs;
//     then aapt2 compile + link  ->  target/android/resources.ap_ (binary resources for Robolectric)
//     and R.java for the app package; small R.java per library package are written from each AAR's R.txt.
//  0. The sources compiled are src/main/java less build/not-yet-built.txt (copied to target/src-built), plus stubs/.
//  3. Robolectric's com/android/tools/test_config.properties is generated on the test class path.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import org.apache.maven.plugin.MojoExecutionException

File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File outDir = new File(target, 'android')
File rDir = new File(target, 'generated-sources/r')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File appRes = new File(base, 'src/main/res')
String appPackage = project.properties['android.package']
String frameworkRes = project.properties['android.framework.res']
int frameworkApi = 29 // API level of Debian's framework-res.apk
outDir.mkdirs()

def run = { List<String> cmd ->
    def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    String out = p.inputStream.text
    if (p.waitFor() != 0) throw new MojoExecutionException("${cmd[0..1].join(' ')} failed:\n${out}")
    if (out.trim()) log.debug(out)
}

// public attrs of the framework we link against (an AAR may name newer ones, e.g. android:lStar of API 31)
File fwAttrsFile = new File(outDir, 'framework-public-attrs.txt')
if (!fwAttrsFile.isFile()) {
    def p = new ProcessBuilder(['aapt2', 'dump', 'resources', frameworkRes]).start()
    def names = p.inputStream.readLines().findResults { l -> def m = l =~ /^\s+resource 0x01\w+ attr\/(\w+) PUBLIC/; m.find() ? m.group(1) : null }
    if (p.waitFor() != 0) throw new MojoExecutionException("aapt2 dump failed:\n${p.errorStream.text}")
    fwAttrsFile.text = names.join('\n')
}
Set<String> fwAttrs = fwAttrsFile.readLines() as Set

def makeResDigestible = { File res ->
    res.listFiles().findAll { d -> def m = d.name =~ /-v(\d+)(-|$)/; m.find() && (m.group(1) as int) > frameworkApi }*.deleteDir()
    def xmls = []
    res.eachFileRecurse { if (it.name.endsWith('.xml')) xmls << it }
    Map<String, String> macros = [:]
    xmls.findAll { it.parentFile.name.startsWith('values') }.each { f ->
        String s = f.text
        if (s.contains('<macro')) {
            (s =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { all, n, v -> macros[n] = v }
            f.text = s.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
        }
    }
    xmls.each { f ->
        String s = f.text, o = s
        if (macros) s = s.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] }
        // <attr name="android:lStar"/> in a declare-styleable -> local attr, keeps the R field name (X_android_lStar)
        s = s.replaceAll(/<attr name="android:(\w+)"\s*\/>/) { all, n -> n in fwAttrs ? all : "<attr name=\"android_${n}\" format=\"float\"/>" }
        s = s.replaceAll(/\s*<item name="android:(\w+)"[^>]*>[^<]*<\/item>/) { all, n -> n in fwAttrs ? all : '' }
        s = s.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> (n in fwAttrs || n in ['name', 'type']) ? all : '' }
        if (s != o) f.text = s
    }
}

// ---- 0. sources: src/main/java less the files on build/not-yet-built.txt, plus stubs/ ----
File srcIn = new File(base, 'src/main/java')
File srcOut = new File(target, 'src-built')
Set<String> notYetBuilt = new File(base, 'build/not-yet-built.txt').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
srcOut.deleteDir(); srcOut.mkdirs()
// classes of files put back on the list must not outlive them
new File(target, 'classes').deleteDir(); new File(target, 'maven-status').deleteDir()
srcIn.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!(base.toPath().relativize(f.toPath()).toString() in notYetBuilt)) {
        File o = new File(srcOut, srcIn.toPath().relativize(f.toPath()).toString())
        o.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), o.toPath())
    }
}
project.compileSourceRoots.remove(srcIn.path)
project.addCompileSourceRoot(srcOut.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)

// ---- 1. AARs: unpack, put classes.jar on the class path, compile resources ----
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
def wanted = { String n -> n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' ||
        n.startsWith('res/') || n.startsWith('libs/') || n.startsWith('assets/') }
List libs = []      // [package, R.txt, compiled-res.zip]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(aarRoot, "${a.groupId}-${a.artifactId}")
    File stamp = new File(dir, '.unpacked-from')
    File flat = new File(dir, 'res.flat.zip')
    if (!stamp.isFile() || stamp.text != a.file.path) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory && wanted(it.name) }.each { e ->
                File f = new File(dir, e.name); f.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { ins -> f.withOutputStream { it << ins } }
            }
        }
        File res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length > 0) {
            makeResDigestible(res)
            run(['aapt2', 'compile', '--dir', res.path, '-o', flat.path])
        }
        stamp.text = a.file.path
    }
    // classes.jar (+ any libs/*.jar folded into it: Maven keeps one file per artifact)
    File classes = new File(dir, 'classes.jar')
    List<File> inner = (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []).sort()
    if (inner) {
        File merged = new File(dir, 'classes-with-libs.jar')
        if (!merged.isFile()) {
            Set<String> seen = [] as Set
            new java.util.zip.ZipOutputStream(new FileOutputStream(merged)).withCloseable { zos ->
                ([classes] + inner).findAll { it.isFile() }.each { j ->
                    new ZipFile(j).withCloseable { z ->
                        z.entries().findAll { !it.directory && seen.add(it.name) }.each { e ->
                            zos.putNextEntry(new java.util.zip.ZipEntry(e.name))
                            z.getInputStream(e).withCloseable { zos << it }
                            zos.closeEntry()
                        }
                    }
                }
            }
        }
        classes = merged
    }
    if (!classes.isFile()) new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    a.file = classes
    a.artifactHandler = jarHandler
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package\s*=\s*"([^"]+)"/)
    if (pkg.find()) libs << [pkg.group(1), new File(dir, 'R.txt'), flat]
}

// ---- 2. link app + library resources; R classes ----
File apk = new File(outDir, 'resources.ap_')
File appFlat = new File(outDir, 'app-res.flat.zip')
File appSymbols = new File(outDir, 'R.txt')
def newest = { File f -> long t = f.lastModified(); if (f.isDirectory()) f.eachFileRecurse { t = Math.max(t, it.lastModified()) }; t }
long inputsTime = [newest(manifest), appRes.isDirectory() ? newest(appRes) : 0L, newest(aarRoot)].max()
if (!apk.isFile() || !rDir.isDirectory() || apk.lastModified() < inputsTime) {
    rDir.deleteDir(); rDir.mkdirs()
    List<String> link = ['aapt2', 'link', '-o', apk.path, '-I', frameworkRes, '--manifest', manifest.path,
                         '--auto-add-overlay', '--java', rDir.path, '--output-text-symbols', appSymbols.path]
    libs.each { lib -> if (lib[2].isFile()) link += ['-R', lib[2].path] }   // later -R overlays earlier ones
    ([new File(base, 'src/main/assets')] + libs.collect { new File(it[2].parentFile, 'assets') }).findAll { it.isDirectory() }.each { link += ['-A', it.path] }
    if (appRes.isDirectory()) {
        appFlat.delete()
        run(['aapt2', 'compile', '--dir', appRes.path, '-o', appFlat.path])
        link += ['-R', appFlat.path]                                         // the app wins
    }
    run(link)
    // library R classes: the library's own symbols (its R.txt) with the ids of the final link
    Map<String, String> ids = [:]
    appSymbols.eachLine { l -> def p = l.split(' ', 4); if (p.length == 4) ids["${p[1]}/${p[2]}"] = p[0] + ' ' + p[3] }
    libs.findAll { it[0] != appPackage && it[1].isFile() && it[1].length() > 0 }.groupBy { it[0] }.each { pkg, group ->
        Map<String, Set<String>> byType = new TreeMap()
        group.each { lib -> lib[1].eachLine { l -> def p = l.split(' ', 4); if (p.length == 4 && ids["${p[1]}/${p[2]}"]) byType.computeIfAbsent(p[1]) { new TreeSet() } << p[2] } }
        def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
        byType.each { type, names ->
            sb << "  public static final class ${type} {\n"
            names.each { n ->
                def (jt, value) = ids["${type}/${n}"].split(' ', 2)
                sb << (jt == 'int[]' ? "    public static final int[] ${n} = ${value};\n" : "    public static final int ${n} = ${value};\n")
            }
            sb << "  }\n"
        }
        sb << "}\n"
        File out = new File(rDir, pkg.replace('.', '/') + '/R.java')
        out.parentFile.mkdirs()
        out.text = sb.toString()
    }
    log.info("aapt2: linked ${libs.count { it[2].isFile() }} library res dirs; wrote R for ${appPackage} and the library packages")
}
project.addCompileSourceRoot(rDir.path)

// ---- 3. Robolectric (binary resources mode) reads this from the test class path ----
File cfgRoot = new File(target, 'generated-test-resources/android')
File cfg = new File(cfgRoot, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPackage}
"""
project.addTestResource(new Resource(directory: cfgRoot.path))
