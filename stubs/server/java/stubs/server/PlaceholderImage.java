// Stand-in for the app's own backend server: the plain placeholder PNG it serves for every brand and model image.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A 96x96 PNG holding one filled circle on a transparent background. The circle's colour comes from
 * the image name (hue from its hash, medium saturation and brightness), so different names tell
 * apart while dark and light text stay readable beside them. Written by hand (no java.awt).
 */
final class PlaceholderImage {
    private static final int SIZE = 96;

    private PlaceholderImage() {
    }

    static byte[] png(String name) {
        int rgb = colour(name);
        byte red = (byte) (rgb >> 16);
        byte green = (byte) (rgb >> 8);
        byte blue = (byte) rgb;
        double centre = (SIZE - 1) / 2.0;
        double radius = SIZE * 0.42;

        try {
            // RGBA scanlines, each led by filter type 0
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < SIZE; y++) {
                    deflater.write(0);
                    for (int x = 0; x < SIZE; x++) {
                        boolean inside = (x - centre) * (x - centre) + (y - centre) * (y - centre) <= radius * radius;
                        deflater.write(new byte[]{red, green, blue, (byte) (inside ? 255 : 0)});
                    }
                }
            }

            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream headerData = new DataOutputStream(header);
            headerData.writeInt(SIZE);
            headerData.writeInt(SIZE);
            headerData.writeByte(8);  // bit depth
            headerData.writeByte(6);  // colour type RGBA
            headerData.writeByte(0);  // compression
            headerData.writeByte(0);  // filter
            headerData.writeByte(0);  // no interlace

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** 0xRRGGBB: hue from the name's hash, saturation 0.55, brightness 0.78. */
    static int colour(String name) {
        double hue = ((name.hashCode() & 0x7fffffff) % 360) / 60.0;
        double brightness = 0.78;
        double chroma = brightness * 0.55;
        double second = chroma * (1 - Math.abs(hue % 2 - 1));
        double r = 0, g = 0, b = 0;
        switch ((int) hue) {
            case 0: r = chroma; g = second; break;
            case 1: r = second; g = chroma; break;
            case 2: g = chroma; b = second; break;
            case 3: g = second; b = chroma; break;
            case 4: r = second; b = chroma; break;
            default: r = chroma; b = second; break;
        }
        double offset = brightness - chroma;
        return ((int) Math.round((r + offset) * 255) << 16)
                | ((int) Math.round((g + offset) * 255) << 8)
                | (int) Math.round((b + offset) * 255);
    }
}
