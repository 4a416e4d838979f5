/*
 * Checks the static CompatUtils helpers under Robolectric against the real application:
 * settings-driven number formatting, JSON conversion into Bundles and through JsonReader and
 * JsonWriter, nested JSON lookups, key-event and EdgeEffect dispatch, drawables, class boxing,
 * view tags, and emoji metadata read from a hand-built font.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EdgeEffect;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.emoji2.text.flatbuffer.MetadataList;
import androidx.lifecycle.Lifecycle;

import com.daltato.home.loan.emi.calculator.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;

@RunWith(RobolectricTestRunner.class)
public class CompatUtilsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * commit finishes the write before the next assertion reads the setting; Robolectric gives
     * each test fresh preferences, so settings do not leak between tests.
     */
    private void setting(String key, int value) {
        context.getSharedPreferences("pref_main", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    @Test
    public void numbersAreFormattedByTheSettings() {
        // With no setting, two decimals are kept and trailing zeros dropped: 3.14159 gives 3.14
        // and 3.0 gives 3.
        assertEquals("3.14", CompatUtils.formatDecimal(context, 3.14159));
        assertEquals("3", CompatUtils.formatDecimal(context, 3.0));
        // Value 0 keeps one decimal and 3 keeps four, rounding 3.14159 up to 3.1416; 12 gives the
        // same two as no setting.
        setting("set_decimal_number", 0);
        assertEquals("3.1", CompatUtils.formatDecimal(context, 3.14159));
        setting("set_decimal_number", 3);
        assertEquals("3.1416", CompatUtils.formatDecimal(context, 3.14159));
        setting("set_decimal_number", 12);
        assertEquals("3.14", CompatUtils.formatDecimal(context, 3.14159));

        // Only the integer part is grouped and the fraction .891 kept; removeCommas strips every
        // comma but keeps the decimal point.
        assertEquals("1,234,567.891", CompatUtils.formatWithSeparator(context, "1234567.891"));
        setting("set_comma_separator", 1);
        assertEquals("1,234,567", CompatUtils.formatWithSeparator(context, "1234567"));
        assertEquals("1234567.5", CompatUtils.removeCommas(context, "1,234,567.5"));
    }

    @Test
    public void jsonRoundTripsThroughBundle() throws Exception {
        JSONObject json = new JSONObject("{\"i\":1,\"l\":12345678901,\"d\":2.5,\"s\":\"x\",\"b\":true,"
                + "\"o\":{\"n\":\"y\"},\"nums\":[1,2.5],\"strs\":[\"p\",null],\"bools\":[true,false],"
                + "\"objs\":[{\"k\":1},null],\"empty\":[],\"nul\":null}");

        Bundle bundle = CompatUtils.jsonToBundle(json);

        assertEquals(1, bundle.getInt("i"));
        // 12345678901 exceeds the int maximum 2147483647, so it comes back as a long while 1 stays
        // an int.
        assertEquals(12345678901L, bundle.getLong("l"));
        assertEquals(2.5, bundle.getDouble("d"), 0);
        assertEquals("x", bundle.getString("s"));
        assertTrue(bundle.getBoolean("b"));
        assertEquals("y", bundle.getBundle("o").getString("n"));
        // The mixed array [1, 2.5] becomes a double array, so 1 reads as 1.0; nulls in string and
        // object arrays keep their slot.
        assertArrayEquals(new double[] {1, 2.5}, bundle.getDoubleArray("nums"), 0);
        assertArrayEquals(new String[] {"p", null}, bundle.getStringArray("strs"));
        assertArrayEquals(new boolean[] {true, false}, bundle.getBooleanArray("bools"));
        // Objects nest as Bundles, both as a plain value and inside a Parcelable array.
        assertEquals(1, ((Bundle) bundle.getParcelableArray("objs")[0]).getInt("k"));
        assertNull(bundle.getParcelableArray("objs")[1]);
        // An empty array and a JSON null produce no key, and a null object converts to null.
        assertFalse(bundle.containsKey("empty"));
        assertFalse(bundle.containsKey("nul"));
        assertNull(CompatUtils.jsonToBundle(null));
    }

    @Test
    public void jsonIsReadAndWrittenBackWithNumbersAsDoubles() throws Exception {
        String text = "{\"a\":[1,\"two\",true,[3],{\"b\":4}],\"c\":{\"d\":\"e\"}}";
        // Reading then writing back turns every number, nested ones included, into a double (1 as
        // 1.0, 3 as 3.0, 4 as 4.0) while strings, booleans and the key order a then c stay as
        // read.
        JSONObject json = CompatUtils.readJsonObject(new JsonReader(new StringReader(text)));
        StringWriter out = new StringWriter();
        CompatUtils.writeJsonObject(new JsonWriter(out), json);
        assertEquals("{\"a\":[1.0,\"two\",true,[3.0],{\"b\":4.0}],\"c\":{\"d\":\"e\"}}", out.toString());

        // Writing and reading refuse null with different exceptions: IOException from the writer,
        // IllegalStateException from the reader.
        JSONArray withNull = new JSONArray("[1,null]");
        try {
            CompatUtils.writeJsonArray(new JsonWriter(new StringWriter()), withNull);
            fail();
        } catch (IOException expected) {
            // JSONObject.NULL is not written.
        }
        try {
            CompatUtils.readJsonArray(new JsonReader(new StringReader("[null]")));
            fail();
        } catch (IllegalStateException expected) {
            // A JSON null token is refused.
        }
        // Numbers in a string list come back as their text, so 7 becomes "7".
        assertEquals(Arrays.asList("a", "7"), CompatUtils.readStringList(new JsonReader(new StringReader("[\"a\",7]"))));
    }

    @Test
    public void valuesAndNestedObjects() throws Exception {
        StringWriter out = new StringWriter();
        Map<Object, Object> map = new java.util.LinkedHashMap<>();
        map.put("n", 1);
        map.put(2, "skipped");
        map.put("list", Arrays.asList(true, null, "s", new Object()));
        // Insertion order fixes the expected string; the entry with a non-String key is skipped, a
        // null element and the plain Object both become null, and the Integer 1 stays 1, unlike
        // writeJsonObject's doubles.
        CompatUtils.writeValue(new JsonWriter(out), map);
        assertEquals("{\"n\":1,\"list\":[true,null,\"s\",null]}", out.toString());

        JSONObject root = new JSONObject("{\"a\":{\"b\":{\"c\":1}},\"x\":5}");
        // All but the last key are walked, a then b, and the object holding c is returned; a
        // missing first key q gives null.
        assertEquals(1, CompatUtils.getNestedObject(root, new String[] {"a", "b", "c"}).getInt("c"));
        assertNull(CompatUtils.getNestedObject(root, new String[] {"q", "b", "c"}));
        // x held the number 5, so a new object replaces it under x; an existing object, a, comes
        // back as the same instance.
        JSONObject created = CompatUtils.getOrCreateObject("x", root);
        assertSame(created, root.getJSONObject("x"));
        assertSame(root.getJSONObject("a"), CompatUtils.getOrCreateObject("a", root));

        ArrayList<String> list = new ArrayList<>(Collections.singletonList("z"));
        // Elements are appended after the list's z, numbers as text; a null array and list give an
        // empty list.
        assertEquals(Arrays.asList("z", "p", "1"), CompatUtils.jsonArrayToList(new JSONArray("[\"p\",1]"), list));
        assertEquals(Collections.emptyList(), CompatUtils.jsonArrayToList(null, null));
    }

    @Test
    public void keyEventsGoToTheComponentOnCurrentPlatforms() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        List<KeyEvent> seen = new ArrayList<>();
        // The lambda records the event and returns true through seen.add, which becomes the
        // result.
        assertTrue(CompatUtils.dispatchKeyEventCompat(e -> seen.add(e), new View(context), null, event));
        assertEquals(Collections.singletonList(event), seen);
        // Without a component the result is false, and a fresh view has nothing pending.
        assertFalse(CompatUtils.dispatchKeyEventCompat(null, null, null, event));
        assertFalse(CompatUtils.isKeyEventPending(new View(context), event));
    }

    @Test
    public void edgeEffectPullAndDistanceAreThePlatformsOnCurrentPlatforms() {
        // The second EdgeEffect is the reference: both start fresh and get the same pull of 0.2 at
        // 0.5 before getDistance, so equal results show the helper returns what the platform call
        // gives.
        EdgeEffect edge = new EdgeEffect(context);
        EdgeEffect platform = new EdgeEffect(context);
        assertEquals(platform.onPullDistance(0.2f, 0.5f), CompatUtils.onPullDistance(edge, 0.2f, 0.5f), 0f);
        assertEquals(platform.getDistance(), CompatUtils.getDistance(edge), 0f);
    }

    @Test
    public void drawablesResourcesClassesAndTags() {
        assertNotNull(CompatUtils.getDrawableWithTheme(context, R.drawable.home_teal, null));
        assertNotNull(CompatUtils.getDrawableWithTheme(context, R.drawable.home_teal, context.getTheme()));
        assertNotNull(CompatUtils.getDrawableCompat(context, context, R.drawable.ic_free, null));

        assertEquals("com.daltato.home.loan.emi.calculator", CompatUtils.getResourcePackage(context));

        // Kotlin classes of the primitives int and void map to their boxed Java classes; a
        // reference class like String comes back unchanged.
        assertEquals(Integer.class, CompatUtils.toBoxedClass(JvmClassMappingKt.getKotlinClass(int.class)));
        assertEquals(Void.class, CompatUtils.toBoxedClass(JvmClassMappingKt.getKotlinClass(void.class)));
        assertEquals(String.class, CompatUtils.toBoxedClass(JvmClassMappingKt.getKotlinClass(String.class)));

        View view = new View(context);
        OnBackPressedDispatcherOwner owner = new OnBackPressedDispatcherOwner() {
            @Override
            public OnBackPressedDispatcher getOnBackPressedDispatcher() {
                return new OnBackPressedDispatcher();
            }

            @Override
            public Lifecycle getLifecycle() {
                return null;
            }
        };
        CompatUtils.setTagObject(view, owner);
        // The owner is read back under the same fixed tag key and must be the very object passed
        // in.
        assertSame(owner, view.getTag(2131296744));
    }

    /** A font file with one table, "meta", whose one entry points at emoji data of the given tag. */
    private static MappedByteBuffer font(int entryTag) throws IOException {
        // 80 bytes suffice: the last write ends at byte 74 (56 + 12 + 6), and unwritten bytes stay
        // zero.
        ByteBuffer font = ByteBuffer.allocate(80).order(ByteOrder.BIG_ENDIAN);
        font.putInt(0x00010000).putShort((short) 1).position(12);
        font.putInt(0x6D657461).putInt(0).putInt(28).putInt(0);          // table record: meta at 28
        font.position(28 + 12);
        font.putInt(1).putInt(entryTag).putInt(28).putInt(24);           // one entry: data at 28 + 28
        // Font header and table fields are big-endian while FlatBuffers data is little-endian, so
        // the order switches before the payload.
        font.order(ByteOrder.LITTLE_ENDIAN).position(56);
        font.putInt(4).putInt(-8).putInt(7);                             // root at 60, vtable at 68, version 7
        font.putShort((short) 6).putShort((short) 8).putShort((short) 4);
        File file = File.createTempFile("font", ".ttf");
        file.deleteOnExit();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.write(font.array());
            // The mapping stays valid after try-with-resources closes the file, since a mapped
            // buffer does not depend on its channel.
            return out.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, font.capacity());
        }
    }

    @Test
    public void findMetadataReadsTheEmojiMetaTable() throws Exception {
        // This entry tag is one findMetadata accepts; the 7 read back is the version int font()
        // wrote into the payload.
        MetadataList metadata = CompatUtils.findMetadata(font(0x456D6A69));
        assertEquals(7, metadata.version());

        try {
            // The same font with only the entry tag changed is refused with an IOException
            // carrying this message.
            CompatUtils.findMetadata(font(0x41424344));
            fail();
        } catch (IOException expected) {
            assertEquals("Cannot read metadata.", expected.getMessage());
        }
    }
}
