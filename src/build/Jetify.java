import java.nio.file.*;
import java.util.stream.*;
import jdk.internal.org.objectweb.asm.*;
import jdk.internal.org.objectweb.asm.commons.*;

/**
 * What Jetifier does in an AndroidX Gradle build: rewrites a library's references to the
 * pre-AndroidX support library (ARouter's) to the AndroidX classes, in place.
 * Usage: java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED
 *   --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED Jetify.java dir...
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Remapper r = new Remapper() {
            @Override public String map(String n) {
                switch (n) {
                    case "android/support/v4/app/ActivityCompat": return "androidx/core/app/ActivityCompat";
                    case "android/support/v4/app/ActivityOptionsCompat": return "androidx/core/app/ActivityOptionsCompat";
                    case "android/support/v4/app/Fragment": return "androidx/fragment/app/Fragment";
                    default: return n.startsWith("android/support/annotation/") ? "androidx/annotation/" + n.substring(27) : n;
                }
            }
        };
        for (String dir : args) {
            try (Stream<Path> s = Files.walk(Paths.get(dir))) {
                for (Path p : s.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(Files.readAllBytes(p)).accept(new ClassRemapper(w, r), 0);
                    Files.write(p, w.toByteArray());
                }
            }
        }
    }
}
