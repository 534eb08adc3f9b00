// Stand-in for com.google.android.gms:play-services-oss-licenses (not served): lists the licences the app is given in res/raw and shows the one tapped.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The list comes from res/raw/third_party_license_metadata, one line per licence: "offset:length name",
 * where offset and length are byte positions of its text in res/raw/third_party_licenses. Without
 * these resources the list is empty.
 */
public class OssLicensesMenuActivity extends AppCompatActivity {

    private static String sTitle;

    public static void setActivityTitle(String title) {
        sTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sTitle != null) {
            setTitle(sTitle);
        }
        final List<String> names = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        byte[] metadata = readRaw("third_party_license_metadata");
        byte[] licenses = readRaw("third_party_licenses");
        if (metadata != null && licenses != null) {
            for (String line : new String(metadata, StandardCharsets.UTF_8).split("\n")) {
                int colon = line.indexOf(':');
                int space = line.indexOf(' ', colon + 1);
                if (colon < 0 || space < 0) {
                    continue;
                }
                int offset = Integer.parseInt(line.substring(0, colon).trim());
                int length = Integer.parseInt(line.substring(colon + 1, space));
                names.add(line.substring(space + 1).trim());
                texts.add(new String(licenses, offset, length, StandardCharsets.UTF_8));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> new AlertDialog.Builder(this)
                .setTitle(names.get(position))
                .setMessage(texts.get(position))
                .setPositiveButton(android.R.string.ok, null)
                .show());
        setContentView(list);
    }

    private byte[] readRaw(String name) {
        int id = getResources().getIdentifier(name, "raw", getPackageName());
        if (id == 0) {
            return null;
        }
        try (InputStream in = getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
