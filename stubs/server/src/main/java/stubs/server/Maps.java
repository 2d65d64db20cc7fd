// Part of the stand-in for the app's servers: the static map previews the app loads as images (Google Static Maps URLs).
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

/**
 * {@code GET maps/api/staticmap} on {@code maps.googleapis.com} (LocationSuggestionsAdapter, the chat's location
 * preview): {@code center=lat,lon}, {@code zoom}, {@code size=WxH} (each side at most 640), {@code markers=lat,lon}. A
 * plain PNG of that size: a flat land colour with a dark dot where each marker falls (Web Mercator at that zoom from the
 * centre). A missing or unreadable centre or size: 400.
 */
final class Maps extends Service {
    Maps(Store store) {
        super(store);
        route("GET", "maps/api/staticmap", this::staticMap);
    }

    @Override
    public boolean servesHost(String host) {
        return host.equals("maps.googleapis.com");
    }

    private static double[] latLon(String text) {
        String[] p = text == null ? new String[0] : text.split(",");
        if (p.length != 2) throw new Http.Fail(400, "Bad request", "expected lat,lon: " + text);
        return new double[] {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    /** World pixel x, y of a point at the zoom (256-pixel tiles). */
    private static double[] pixel(double[] latLon, int zoom) {
        double scale = 256 * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(latLon[0]));
        return new double[] {(latLon[1] + 180) / 360 * scale, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale};
    }

    private Http.Response staticMap(Http.Request r) throws Exception {
        double[] center = latLon(r.param("center"));
        String[] size = r.param("size", "").split("x");
        if (size.length != 2) throw new Http.Fail(400, "Bad request", "size must be WxH");
        int width = Math.min(640, Math.max(1, Integer.parseInt(size[0]))), height = Math.min(640, Math.max(1, Integer.parseInt(size[1])));
        int zoom = Math.min(21, Math.max(0, r.intParam("zoom", 14)));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8EFE4));
        g.fillRect(0, 0, width, height);
        double[] c = pixel(center, zoom);
        g.setColor(new Color(0x2B4A6F));
        for (String marker : r.query.getOrDefault("markers", java.util.List.of())) {
            for (String point : marker.split("\\|")) {
                if (!point.contains(",")) continue;
                double[] m = pixel(latLon(point), zoom);
                int x = (int) Math.round(width / 2.0 + m[0] - c[0]), y = (int) Math.round(height / 2.0 + m[1] - c[1]);
                g.fillOval(x - 6, y - 6, 12, 12);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Http.Response(200, "image/png", png.toByteArray());
    }
}
