// gmavenplus, generate-sources. 1) unpack every resolved type=aar artifact to target/aar/<g>/<a>-<v>/ (Jetifier
// first for ${android.jetify}) and re-point the artifact at its classes.jar as a class-path jar, so compiler,
// kotlin and surefire see it; 2) aapt v1: app res + AAR res + assets -> target/resources.ap_, app R.java + R.txt;
// 3) library R.java = names from the AAR's R.txt, values from the app's R.txt (as AGP does);
// 4) Robolectric's test_config.properties; 5) unshade kotlin-parcelize-compiler for kotlin-maven-plugin.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import groovy.xml.XmlSlurper
import java.util.zip.*

def props = project.properties
File target = new File(project.build.directory), aarRoot = new File(target, 'aar')
File genR = new File(target, 'generated-sources/r'), apk = new File(target, 'resources.ap_')
File manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
File appRes = new File(project.basedir, 'src/main/res'), appAssets = new File(project.basedir, 'src/main/assets')
String aapt = props['android.aapt'] ?: 'aapt'
String frameworkRes = props['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk'
Set jetify = ((props['android.jetify'] ?: '') as String).split(/[,\s]+/).findAll { it } as Set
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'; jarHandler.language = 'java'; jarHandler.addedToClasspath = true

def unzip = { File zip, File dest ->
    dest.deleteDir(); dest.mkdirs()
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath + File.separator)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { is -> out.withOutputStream { os -> os << is } }
        }
    }
}

List<File> libRes = []; Map<String, File> libRTxt = [:]; List extraJars = []
def aars = project.artifacts.findAll { it.type == 'aar' }
aars.each { a ->
    String ga = "${a.groupId}:${a.artifactId}"
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}"), stamp = new File(dir, '.unpacked')
    if (!stamp.isFile()) {
        File input = a.file
        if (jetify.contains(ga)) {
            File jet = new File(aarRoot, "jetified/${a.file.name}"); jet.parentFile.mkdirs()
            def config = com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig()
            // a Kotlin companion object: take the static field (Groovy's Processor.Companion is the nested class)
            def companion = com.android.tools.build.jetifier.processor.Processor.getField('Companion').get(null)
            companion.createProcessor3(config, false, false, true, false, false, null)
                     .transform2([new com.android.tools.build.jetifier.processor.FileMapping(a.file, jet)] as Set, true, false)
            input = jet; log.info("jetified ${ga}")
        }
        unzip(input, dir); stamp.text = a.file.path
    }
    File classes = new File(dir, 'classes.jar')
    if (!classes.isFile()) throw new IllegalStateException("no classes.jar in ${a}")
    a.file = classes; a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles({ f -> f.name.endsWith('.jar') } as FileFilter)?.each { j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '-' + j.name - '.jar', a.version, a.scope, 'jar', null, jarHandler)
        x.file = j; extraJars << x
    }
    File res = new File(dir, 'res'), rtxt = new File(dir, 'R.txt')
    if (a.scope in ['compile', 'runtime', 'provided']) {
        if (res.isDirectory() && res.list().length > 0) libRes << res
        if (rtxt.isFile() && rtxt.length() > 0)
            libRTxt.putIfAbsent(new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text(), rtxt)
    }
}
project.artifacts.addAll(extraJars)
log.info("android: ${aars.size()} AARs on the class path, ${extraJars.size()} libs/*.jar, ${libRes.size()} res dirs, ${libRTxt.size()} library R classes")

genR.deleteDir(); genR.mkdirs()   // app res first: the first -S wins
List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '-M', manifest.path, '-I', frameworkRes, '-S', appRes.path]
libRes.each { cmd += ['-S', it.path] }
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
cmd += ['-J', genR.path, '--output-text-symbols', target.path, '-F', apk.path]
new File(target, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
String aaptOut = p.inputStream.text
if (aaptOut.trim()) log.info(aaptOut.trim())
if (p.waitFor() != 0) throw new IllegalStateException("aapt failed, command in target/aapt-command.txt")

def sym = { String line -> def m = line =~ /^(\S+) (\S+) (\S+) (.*)$/; m ? m[0] : null }  // [_, javaType, type, name, value]
Map<String, List> app = [:]
new File(target, 'R.txt').eachLine { l -> def s = sym(l); if (s) app["${s[2]} ${s[3]}".toString()] = s }
int missing = 0
libRTxt.each { pkg, rtxt ->
    Map<String, List<String>> byType = new TreeMap<>()
    rtxt.eachLine { l ->
        def s = sym(l); if (!s) return
        def v = app["${s[2]} ${s[3]}".toString()]
        if (v == null) { missing++; return }
        byType.computeIfAbsent(v[2], { [] }) << "    public static final ${v[1]} ${v[3]} = ${v[4]};".toString()
    }
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n  private R() {}\n")
    byType.each { type, fields -> sb << "  public static final class ${type} {\n    private ${type}() {}\n" << fields.join('\n') << "\n  }\n" }
    File rJava = new File(genR, pkg.replace('.', '/') + '/R.java')
    rJava.parentFile.mkdirs(); rJava.text = sb.append('}\n').toString()
}
if (missing) log.info("android: ${missing} library R.txt symbols have no merged resource (skipped)")
project.addCompileSourceRoot(genR.path)

File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${new XmlSlurper().parse(manifest).@package.text()}
"""

// kotlin-parcelize-compiler is built for kotlin-compiler-embeddable (org.jetbrains.kotlin.com.intellij.*);
// kotlin-maven-plugin runs the plain kotlin-compiler (com.intellij.*): rewrite the references once.
File parcelizeOut = new File(target, 'kotlin-plugins/kotlin-parcelize-compiler.jar')
def pz = pluginArtifacts.find { it.artifactId == 'kotlin-parcelize-compiler' }
if (pz == null) throw new IllegalStateException('kotlin-parcelize-compiler must be a dependency of gmavenplus-plugin')
if (!parcelizeOut.isFile() || parcelizeOut.lastModified() < pz.file.lastModified()) {
    parcelizeOut.parentFile.mkdirs()
    String shaded = 'org/jetbrains/kotlin/com/intellij/'
    def remapper = new org.objectweb.asm.commons.Remapper() {
        @Override String map(String n) { n.startsWith(shaded) ? n.substring('org/jetbrains/kotlin/'.length()) : n }
    }
    File tmp = new File(parcelizeOut.path + '.tmp')
    new ZipFile(pz.file).withCloseable { zf ->
        new ZipOutputStream(new FileOutputStream(tmp)).withCloseable { zos ->
            zf.entries().each { e ->
                if (e.directory) return
                byte[] bytes = zf.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def cw = new org.objectweb.asm.ClassWriter(0)
                    new org.objectweb.asm.ClassReader(bytes).accept(new org.objectweb.asm.commons.ClassRemapper(cw, remapper), 0)
                    bytes = cw.toByteArray()
                }
                zos.putNextEntry(new ZipEntry(e.name)); zos.write(bytes); zos.closeEntry()
            }
        }
    }
    if (!tmp.renameTo(parcelizeOut)) throw new IllegalStateException("cannot write ${parcelizeOut}")
    log.info("unshaded ${pz.file.name} -> ${parcelizeOut}")
}
