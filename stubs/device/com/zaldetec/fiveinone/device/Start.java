// Stands in for a player starting the game on a phone: launches AndroidLauncher through GameHost,
// runs the steps of -Dsteps (";"-separated: wait S, tap X Y, drag X1 Y1 X2 Y2, back, pause,
// resume, dump) and prints what they show. -Dlocale=de-DE and -Dprefs=coin=500,keyboardMode=1 set
// the start. Run: mvn -q test -Dtest=Start -Dsteps='wait 3; dump'
package com.zaldetec.fiveinone.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        GameHost host = GameHost.launch(System.getProperty("locale"), System.getProperty("prefs"));
        try {
            for (String step : System.getProperty("steps", "wait 3; dump").split(";")) {
                String[] a = step.trim().split("\\s+");
                if (a[0].isEmpty()) continue;
                System.out.println("> " + step.trim());
                switch (a[0]) {
                    case "wait": host.waitSeconds(Float.parseFloat(a[1])); break;
                    case "tap": host.tap(Float.parseFloat(a[1]), Float.parseFloat(a[2])); break;
                    case "drag": host.drag(Float.parseFloat(a[1]), Float.parseFloat(a[2]),
                            Float.parseFloat(a[3]), Float.parseFloat(a[4])); break;
                    case "back": host.back(); break;
                    case "pause": host.pause(); break;
                    case "resume": host.resume(); break;
                    case "dump": System.out.print(host.dump()); break;
                    default: throw new IllegalArgumentException("unknown step: " + step);
                }
                System.out.flush();
            }
        } finally {
            host.close();
        }
    }
}
