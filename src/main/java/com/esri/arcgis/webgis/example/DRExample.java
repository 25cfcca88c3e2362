package com.esri.arcgis.webgis.example;

import com.esri.arcgis.webgis.service.WebGISDRService;
import com.esri.arcgis.webgis.service.impl.WebGISDRManager;

import java.nio.file.Paths;

/**
 * Reads, backs up or restores the site that a properties file names, and prints the result.
 *
 * Usage: DRExample &lt;properties file&gt; &lt;config|export|import&gt; [regions file] [output file]
 */
public class DRExample {

    public static void main(String[] args) throws Exception {
        // Exit code 2 marks a usage error, both for too few arguments and for an unknown
        // operation.
        if (args.length < 2) {
            System.err.println("usage: DRExample <properties file> <config|export|import> [regions file] [output file]");
            System.exit(2);
        }
        // The regions file and output file are optional and become null when left out. The
        // operation name is passed on as given.
        WebGISDRService service = WebGISDRManager.getInstanceFromConfigFile(args[0],
                args.length > 2 ? args[2] : null, args.length > 3 ? Paths.get(args[3]) : null, args[1]);
        switch (args[1]) {
            case "config":
                System.out.println(service.getWebGISConfig());
                break;
            case "export":
                System.out.println(service.exportWebGIS().toString(2));
                break;
            case "import":
                System.out.println(service.importWebGIS().toString(2));
                break;
            default:
                System.err.println("unknown operation: " + args[1]);
                System.exit(2);
        }
    }
}
