/*
 * Holds two static helpers: a formatter that turns seconds into a clock string, and a CPU family
 * detector that caches its answer in a static field. Detection reads Build.CPU_ABI first and scans
 * /proc/cpuinfo only when the ABI string matches none of the known families.
 */
package game.solitaire.data;

import android.os.Build;

import java.io.RandomAccessFile;
import java.util.Locale;

public class DeviceUtil {
   public static int cpuType;

   /**
    * Splits the value into hours, minutes and seconds, so 3725 becomes "01:02:05"; hours are not
    * capped, so 360000 seconds prints "100:00:00".
    */
   public static String formatTime(long seconds) {

         long hours = seconds / 3600L;
         seconds %= 3600L;
         return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, seconds / 60L, seconds % 60L);
   }

   // Returns 1 for arm, 2 for x86, 3 for mips and 4 for arm64
   public static int getCpuType() {
           // Zero means not yet detected. The final fallback of 1 is returned without being
           // stored, so on a device that matches nothing the scan repeats on every call.
           int cached = cpuType;
           if (cached != 0) {
              return cached;
           } else {
              String abi = Build.CPU_ABI ;

              try {
                 if (abi != null) {
                    abi = abi.toLowerCase();
                    // The arm test runs before the x86 test, so "arm64-v8a" gives 4, while
                    // "x86_64" contains no "arm" and gives 2.
                    if (abi.contains("arm")) {
                       if (abi.contains("64")) {
                          cpuType = 4;
                          return 4;
                       }

                       cpuType = 1;
                       return 1;
                    }

                    if (!abi.contains("x86") && !abi.contains("386") && !abi.contains("686")) {
                       if (abi.contains("mips")) {
                          cpuType = 3;
                          return 3;
                       }
                    } else {
                       cpuType = 2;
                       return 2;
                    }
                 }

                 // Lines are checked in file order and the first decisive one wins: processor
                 // lines are judged by name, flags or features lines by sse (2) or thumb (1), and
                 // any pentium line gives 2.
                 try (RandomAccessFile file = new RandomAccessFile("/proc/cpuinfo", "r")) {
                    for(String line = file.readLine(); line != null; line = file.readLine()) {
                       line = line.toLowerCase();
                       if (line.contains("processor")) {
                          if (line.contains("arm")) {
                             if (line.contains("64")) {
                                cpuType = 4;
                                return 4;
                             }

                             cpuType = 1;
                             return 1;
                          }

                          if (!line.contains("x86") && !line.contains("386") && !line.contains("686")) {
                             if (line.contains("mips")) {
                                cpuType = 3;
                                return 3;
                             }
                          } else {
                             cpuType = 2;
                             return 2;
                          }
                       } else if (line.contains("flags") || line.contains("features")) {
                          if (line.contains("sse")) {
                             cpuType = 2;
                             return 2;
                          }

                          if (line.contains("thumb")) {
                             cpuType = 1;
                             return 1;
                          }
                       } else if (line.contains("pentium")) {
                          cpuType = 2;
                          return 2;
                       }
                    }
                 }
              } catch (Exception e) {
              }

              // Reached when nothing matched or reading failed, since the catch swallows every
              // exception.
              return 1;
           }
      }

}
