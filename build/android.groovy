// Runs at the aggregator's validate phase, before the app module (app.pom.xml) is resolved.
// Plain Maven cannot use Android libraries (AARs) nor run aapt; this script does, in order:
//  1. registers type "aar" as a jar on the class path;
//  2. pins, per groupId:artifactId, the highest version any node of the app's graph asks for
//     (Gradle's rule; Gradle-published POMs pin siblings with exact ranges);
//  3. installs each AAR's classes.jar (+ libs/*.jar) as that node's .jar, an empty jar for a
//     POM-only node, and unpacks the AARs under target/aars;
//  4. links the app's sources, less android.excludes, into target/app-src;
//  5. runs aapt over src/main/res and the AARs' res (merged manifest, resource apk, one R per
//     library package) and writes Robolectric's test_config.properties;
//  6. builds the native-lib stand-in (stubs/native).
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.apache.maven.RepositoryUtils
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.installation.InstallRequest
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.transfer.ArtifactNotFoundException
import org.apache.maven.artifact.versioning.ComparableVersion
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def legacy = Class.forName('org.apache.maven.plugin.internal.DefaultLegacySupport', true, project.class.classLoader)
def sessionField = legacy.getDeclaredField('SESSION')
sessionField.accessible = true
def session = sessionField.get(null).get().get()
def container = session.container
RepositorySystem system = container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def app = session.projects.find { it.artifactId == 'zaltetia-app' }
if (app == null) return
def repos = app.remoteProjectRepositories
def out = new File(app.build.directory)
def log = { String s -> println "[android] $s" }

// 1. aar = jar on the class path
def handler = new DefaultArtifactHandler('aar')
handler.extension = 'jar'
handler.addedToClasspath = true
handler.language = 'java'
container.lookup(ArtifactHandlerManager).addHandlers(['aar': handler])

// 2. Gradle's rule for versions, repeated until stable
def cmp = { String x, String y -> new ComparableVersion(x).compareTo(new ComparableVersion(y)) }
def typeRegistry = repoSession.artifactTypeRegistry
def rawSession = new DefaultRepositorySystemSession(repoSession)
rawSession.dependencyGraphTransformer = null
// compose-webview's POM imports an unserved BOM: read what can be read
rawSession.artifactDescriptorPolicy = { s, r -> org.eclipse.aether.resolution.ArtifactDescriptorPolicy.IGNORE_ERRORS } as org.eclipse.aether.resolution.ArtifactDescriptorPolicy
def descriptors = [:]
def descriptor = { art ->
    def key = art.toString()
    if (!descriptors.containsKey(key)) {
        descriptors[key] = system.readArtifactDescriptor(rawSession, new ArtifactDescriptorRequest(art, repos, null))
    }
    descriptors[key]
}
def managed = { -> app.dependencyManagement?.dependencies ?: [] }
def nodes = []
// the outcome of steps 2-3 is kept in target/ while app.pom.xml and this script stay the same
def stamp = new File(out, 'android-versions.properties')
def digest = java.security.MessageDigest.getInstance('SHA-256')
digest.update(new File(app.basedir, 'app.pom.xml').bytes)
digest.update(new File(app.basedir, 'build/android.groovy').bytes)
def key = digest.digest().encodeHex().toString()
def cached = new Properties()
if (stamp.exists()) stamp.withInputStream { cached.load(it) }
if (cached.getProperty('key') == key) {
    if (app.model.dependencyManagement == null) app.model.dependencyManagement = new org.apache.maven.model.DependencyManagement()
    def dm = app.model.dependencyManagement
    cached.stringPropertyNames().findAll { it.contains(':') }.each { ga ->
        def (g, a) = ga.split(':')
        def existing = dm.dependencies.findAll { it.groupId == g && it.artifactId == a && (it.type ?: 'jar') != 'pom' }
        if (existing) existing.each { it.version = cached.getProperty(ga) }
        else dm.addDependency(new org.apache.maven.model.Dependency(groupId: g, artifactId: a, version: cached.getProperty(ga)))
    }
}
for (int round = 0; round < 10 && cached.getProperty('key') != key; round++) {
    def request = new CollectRequest()
    request.repositories = repos
    app.dependencies.findAll { it.scope != 'system' }.each { request.addDependency(RepositoryUtils.toDependency(it, typeRegistry)) }
    managed().each { request.addManagedDependency(RepositoryUtils.toDependency(it, typeRegistry)) }
    def root = system.collectDependencies(rawSession, request).root
    def best = [:]
    def offer = { String ga, String v ->
        if (v == null || v.startsWith('[') || v.startsWith('(') || v.contains('$')) return
        if (!best[ga] || cmp(v, best[ga]) > 0) best[ga] = v
    }
    nodes = []
    def seen = new HashSet()
    def walk
    walk = { node ->
        def a = node.artifact
        if (a != null) {
            nodes << node
            offer("${a.groupId}:${a.artifactId}", a.baseVersion)
            if (seen.add(a.toString())) {
                descriptor(a).managedDependencies.each { d ->
                    def m = d.artifact
                    if (d.scope != 'import') offer("${m.groupId}:${m.artifactId}", m.version)
                }
            }
        }
        node.children.each { walk(it) }
    }
    walk(root)
    boolean changed = false
    if (app.model.dependencyManagement == null) app.model.dependencyManagement = new org.apache.maven.model.DependencyManagement()
    def dm = app.model.dependencyManagement
    best.each { ga, v ->
        def (g, a) = ga.split(':')
        def existing = dm.dependencies.findAll { it.groupId == g && it.artifactId == a }
        if (existing.isEmpty()) {
            def d = new org.apache.maven.model.Dependency(groupId: g, artifactId: a, version: v)
            dm.addDependency(d)
            changed = true
        } else existing.each {
            if (it.version != v && cmp(v, it.version) > 0) {
                it.version = v
                changed = true
            }
        }
    }
    log "versions round ${round}: ${best.size()} modules${changed ? ', changed' : ''}"
    if (!changed) break
}

// 3. AAR classes as jars; POM-only nodes as empty jars
def localRepo = repoSession.localRepository.basedir
def aars = [:]   // ga -> unpacked dir, for the graph's final versions
def unpack = { File aarFile, File dir ->
    dir.deleteDir()
    dir.mkdirs()
    def zip = new ZipFile(aarFile)
    zip.entries().each { e ->
        if (e.directory) return
        def f = new File(dir, e.name)
        f.parentFile.mkdirs()
        f.bytes = zip.getInputStream(e).bytes
    }
    zip.close()
}
// system-scoped AARs: taken without their POM
app.dependencies.findAll { it.scope == 'system' }.each { d ->
    def dir = new File(d.systemPath).parentFile
    if (!new File(d.systemPath).exists()) {
        unpack(system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(d.groupId, d.artifactId, 'aar', d.version), repos, null)).artifact.file, dir)
    }
    aars["${d.groupId}:${d.artifactId}"] = dir
}
def dmVersion = { g, a -> app.model.dependencyManagement.dependencies.find { it.groupId == g && it.artifactId == a && (it.type ?: 'jar') != 'pom' }?.version }
def testScoped = new HashSet()
app.dependencies.findAll { it.scope == 'test' }.each { testScoped << "${it.groupId}:${it.artifactId}" }
nodes.collect { it.artifact }.unique { "${it.groupId}:${it.artifactId}" }.each { a ->
    def v = dmVersion(a.groupId, a.artifactId) ?: a.baseVersion
    def pomArt = new DefaultArtifact(a.groupId, a.artifactId, 'pom', v)
    def pomFile = system.resolveArtifact(repoSession, new ArtifactRequest(pomArt, repos, null)).artifact.file
    def packaging = (pomFile.text =~ /<packaging>([^<]+)<\/packaging>/).with { it.find() ? it.group(1) : 'jar' }
    def jarArt = new DefaultArtifact(a.groupId, a.artifactId, a.classifier, 'jar', v)
    def jarFile = new File(localRepo, repoSession.localRepositoryManager.getPathForLocalArtifact(jarArt))
    def unpacked = new File(out, "aars/${a.groupId}_${a.artifactId}_${v}")
    if (packaging == 'aar') {
        if (!jarFile.exists() || !unpacked.exists()) {
            def aarFile = system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(a.groupId, a.artifactId, a.classifier, 'aar', v), repos, null)).artifact.file
            unpack(aarFile, unpacked)
            if (!jarFile.exists()) {
                def tmp = File.createTempFile('aar', '.jar')
                def names = new HashSet()
                tmp.withOutputStream { os ->
                    def zos = new ZipOutputStream(os)
                    def jars = [new File(unpacked, 'classes.jar')] + (new File(unpacked, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
                    jars.findAll { it.exists() }.each { j ->
                        def z = new ZipFile(j)
                        z.entries().each { e ->
                            if (!e.directory && names.add(e.name)) {
                                zos.putNextEntry(new ZipEntry(e.name))
                                zos.write(z.getInputStream(e).bytes)
                                zos.closeEntry()
                            }
                        }
                        z.close()
                    }
                    if (names.isEmpty()) { zos.putNextEntry(new ZipEntry('META-INF/')); zos.closeEntry() }
                    zos.close()
                }
                system.install(repoSession, new InstallRequest().addArtifact(jarArt.setFile(tmp)))
                log "installed classes of ${a.groupId}:${a.artifactId}:${v}"
            }
        }
        aars["${a.groupId}:${a.artifactId}"] = unpacked
    } else if (!jarFile.exists()) {
        try {
            system.resolveArtifact(repoSession, new ArtifactRequest(jarArt, repos, null))
        } catch (Exception missing) {
            if ((packaging == 'pom' || packaging == 'jar') && missing.cause instanceof ArtifactNotFoundException) {
                def tmp = File.createTempFile('empty', '.jar')
                tmp.withOutputStream { os -> def z = new ZipOutputStream(os); z.putNextEntry(new ZipEntry('META-INF/')); z.closeEntry(); z.close() }
                system.install(repoSession, new InstallRequest().addArtifact(jarArt.setFile(tmp)))
                log "installed empty jar for ${a.groupId}:${a.artifactId}:${v}"
            }
        }
    }
}

if (cached.getProperty('key') != key) {
    def keep = new Properties()
    app.model.dependencyManagement.dependencies.findAll { (it.type ?: 'jar') != 'pom' }.each { keep.setProperty("${it.groupId}:${it.artifactId}", it.version) }
    keep.setProperty('aars', aars.collect { ga, dir -> "${ga}=${dir.name}" }.join(','))
    keep.setProperty('key', key)
    out.mkdirs()
    stamp.withOutputStream { keep.store(it, null) }
} else {
    cached.getProperty('aars').split(',').findAll { it }.each { e ->
        def (ga, dir) = e.split('=')
        aars[ga] = new File(out, "aars/${dir}")
    }
}

// 4. the app's sources, less the exclude list, as links under target/app-src
def base = new File(app.basedir, 'src/main/java').toPath()
def excludes = (app.properties.getProperty('android.excludes') ?: '').readLines()*.trim().findAll { it && !it.startsWith('#') }
def matchers = excludes.collect { java.nio.file.FileSystems.default.getPathMatcher('glob:' + it) }
def linked = new File(out, 'app-src')
linked.deleteDir()
int kept = 0, left = 0
Files.walk(base).filter { Files.isRegularFile(it) }.each { p ->
    def rel = base.relativize(p)
    if (matchers.any { it.matches(rel) }) { left++; return }
    def target = linked.toPath().resolve(rel.toString())
    Files.createDirectories(target.parent)
    Files.createSymbolicLink(target, p.toAbsolutePath())
    kept++
}
log "sources: ${kept} in the build, ${left} left out"

// 5. aapt
def aaptDir = new File(out, 'aapt')
aaptDir.mkdirs()
def androidAll14 = system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact('org.robolectric:android-all:14-robolectric-10818077'), repos, null)).artifact.file
def androidAll = system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact("org.robolectric:android-all:${app.properties.getProperty('android.all')}"), repos, null)).artifact.file
def appPackage = 'com.zaltetia'
def committedR = ['com.zaltetia', 'com.google.accompanist.pager.indicators']
def mainManifest = new File(app.basedir, 'src/main/AndroidManifest.xml')
def libraries = aars.findAll { ga, dir -> new File(dir, 'AndroidManifest.xml').exists() }

def resDigest = java.security.MessageDigest.getInstance('SHA-256')
resDigest.update(key.bytes)
['src/main/res', 'src/main/assets', 'src/main/AndroidManifest.xml'].collect { new File(app.basedir, it) }.findAll { it.exists() }.each { root ->
    (root.file ? [root] : Files.walk(root.toPath()).filter { Files.isRegularFile(it) }.iterator().collect { it.toFile() }).sort().each { f ->
        resDigest.update("${f.path}:${f.length()}:${f.lastModified()}".bytes)
    }
}
def resKey = resDigest.digest().encodeHex().toString()
def resStamp = new File(aaptDir, 'stamp')
def mergedManifest = new File(aaptDir, 'AndroidManifest.xml')
def apk = new File(aaptDir, 'resources.ap_')
if (!(resStamp.exists() && resStamp.text == resKey && apk.exists())) {
// 5a. merged manifest: the app's plus each library's application components
def components = new StringBuilder()
def libPackages = [:]
libraries.each { ga, dir ->
    def text = new File(dir, 'AndroidManifest.xml').text
    def pkg = (text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
    if (pkg) libPackages[pkg] = dir
    def m = text =~ /(?s)<application[^>]*?>(.*?)<\/application>/
    if (m.find()) components.append(m.group(1))
}
def merged = mainManifest.text
def extra = components.toString()
        .replace('${applicationId}', appPackage)
        .replaceAll(/\s+tools:[A-Za-z]+="[^"]*"/, '')
merged = merged.replaceFirst(/<\/application>/, java.util.regex.Matcher.quoteReplacement(extra + '\n    </application>'))
merged = merged.replaceAll(/\s+tools:[A-Za-z]+="[^"]*"/, '').replace('${applicationId}', appPackage)
mergedManifest.text = merged

// 5b. library resources, rewritten where aapt v1 rejects what aapt2 accepts
def resDirs = [new File(app.basedir, 'src/main/res')]
libraries.each { ga, dir ->
    def res = new File(dir, 'res')
    if (!res.exists()) return
    def fixed = new File(aaptDir, "res/${dir.name}")
    if (!fixed.exists()) {
        res.eachFileRecurse { f ->
            if (f.directory) return
            def t = new File(fixed, res.toPath().relativize(f.toPath()).toString())
            t.parentFile.mkdirs()
            if (!f.name.endsWith('.xml')) { t.bytes = f.bytes; return }
            def x = f.text
            if (f.parentFile.name.startsWith('values')) {
                x = x.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                x = x.replaceAll(/<id name="([^"]+)">[^<]*<\/id>/, '<item type="id" name="$1"/>')
                x = x.replaceAll(/<attr\b[^>]*name="android:[^"]*"[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
                x = x.replaceAll(/(?s)<declare-styleable name="[^"]+">.*?<\/declare-styleable>/) { String block ->
                    def names = new HashSet()
                    block.replaceAll(/(?s)\s*<attr\b[^>]*?name="([^"]+)"[^>]*?(\/>|>.*?<\/attr>)/) { List g ->
                        names.add(g[1]) ? g[0] : ''
                    }
                }
            } else {
                x = x.replace('"@id/', '"@+id/')
            }
            t.text = x
        }
    }
    resDirs << fixed
}
def gen = new File(aaptDir, 'gen')
gen.deleteDir()
gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '-M', mergedManifest.path,
           '-I', androidAll14.path, '-J', gen.path, '-F', apk.path, '--output-text-symbols', aaptDir.path,
           '--min-sdk-version', '24', '--target-sdk-version', '34']
resDirs.findAll { it.exists() }.each { cmd += ['-S', it.path] }
def assets = new File(app.basedir, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
def proc = cmd.execute()
def stdout = new StringBuffer(), stderr = new StringBuffer()
proc.consumeProcessOutput(stdout, stderr)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n${stderr}\n${stdout}")

// 5c. one R per library package, with that library's symbols and the merged ids
def symbols = [:]   // "type name" -> line of R.txt
new File(aaptDir, 'R.txt').eachLine { l ->
    def p = l.split(' ', 4)
    if (p.length == 4) symbols["${p[1]} ${p[2]}"] = p
}
def rOut = new File(out, 'generated-sources/r')
rOut.deleteDir()
libPackages.each { pkg, dir ->
    if (pkg in committedR) return
    def rtxt = new File(dir, 'R.txt')
    if (!rtxt.exists()) return
    def byType = new TreeMap()
    rtxt.eachLine { l ->
        def p = l.split(' ', 4)
        if (p.length < 3) return
        def s = symbols["${p[1]} ${p[2]}"]
        if (s) byType.computeIfAbsent(s[1], { new TreeMap() })[s[2]] = s
    }
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    byType.each { type, entries ->
        sb.append("  public static final class ${type} {\n")
        entries.each { name, s ->
            if (s[0] == 'int[]') sb.append("    public static int[] ${name} = ${s[3].trim()};\n")
            else sb.append("    public static int ${name} = ${s[3].trim()};\n")
        }
        sb.append('  }\n')
    }
    sb.append('}\n')
    def f = new File(rOut, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.text = sb.toString()
}
log "aapt: ${resDirs.size()} res folders, R for ${libPackages.size()} library packages"
resStamp.text = resKey
}

// 5d. Robolectric reads these from the test class path
def testClasses = new File(app.build.testOutputDirectory)
new File(testClasses, 'com/android/tools').mkdirs()
new File(testClasses, 'com/android/tools/test_config.properties').text =
        "android_merged_manifest=${mergedManifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\nandroid_custom_package=${appPackage}\n"
new File(testClasses, 'robolectric-deps.properties').text =
        "org.robolectric\\:android-all\\:${app.properties.getProperty('android.all')}=${androidAll.absolutePath}\n"

// 6. the native-lib stand-in
def nativeBuild = new File(app.basedir, 'stubs/native/build.sh')
if (nativeBuild.exists()) {
    def p = ['bash', nativeBuild.path, new File(out, 'native').path].execute()
    p.consumeProcessOutput(System.out, System.err)
    if (p.waitFor() != 0) throw new IllegalStateException('native-lib stand-in failed to build')
}
