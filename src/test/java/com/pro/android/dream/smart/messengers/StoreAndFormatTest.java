package com.pro.android.dream.smart.messengers;

import com.pro.android.dream.smart.messengers.db.OpTInfoManager;
import com.pro.android.dream.smart.messengers.mode.bean.ui.CacheEntry;
import com.pro.android.dream.smart.messengers.mode.bean.ui.OpTInfo;
import com.pro.android.dream.smart.messengers.util.ui.FormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** The launch and server-record tables, and the size text of the apps manager. */
@RunWith(RobolectricTestRunner.class)
public class StoreAndFormatTest {

    private static final OpTInfoManager STORE = OpTInfoManager.getInstance();

    private static void insert(String key, String tag, int position, int style, int partner, int priority) {
        OpTInfo.Builder record = new OpTInfo.Builder(position, partner, style);
        record.key = key;
        record.label = tag;
        record.priority = priority;
        STORE.insertRecord(record);
    }

    private static List<String> tags(int position) {
        List<String> tags = new ArrayList<>();
        for (OpTInfo.Builder record : STORE.queryRecords(position)) {
            tags.add(record.label);
        }
        return tags;
    }

    @Test
    public void launchesCountOnlyPositiveTimesKeepTheLatestAndResetEmpties() {
        for (long time : new long[]{0, 500, 300}) {
            STORE.insertLaunch(new CacheEntry("com.example.chat", time));
        }
        STORE.insertLaunch(new CacheEntry("com.example.other", 900));

        CacheEntry chat = STORE.queryLaunch("com.example.chat");
        assertEquals(2, chat.getLaunchCount());
        assertEquals(500, chat.getLaunchTime());

        STORE.resetLaunchTable();
        chat = STORE.queryLaunch("com.example.chat");
        assertEquals(0, chat.getLaunchCount());
        assertEquals(0, chat.getLaunchTime());
    }

    @Test
    public void recordsKeepTheFirstOfAKeyComeByPriorityAndGiveDistinctTags() {
        insert("k80", "first", 80, 1, 11, 0);
        insert("k80", "second", 80, 1, 11, 0);
        assertEquals(Arrays.asList("first"), tags(80));

        insert("k81c", "c", 81, 1, 11, 3);
        insert("k81a", "a", 81, 1, 11, 1);
        insert("k81b", "b", 81, 1, 11, 2);
        assertEquals(Arrays.asList("a", "b", "c"), tags(81));

        insert("t1", "x", 82, 4, 8, 0);
        insert("t2", "x", 83, 4, 8, 0);
        insert("t3", "", 84, 4, 8, 0);
        insert("t4", "y", 85, 4, 8, 0);
        insert("t5", "other partner", 86, 4, 12, 0);
        insert("t6", "other style", 87, 3, 8, 0);
        OpTInfo.Builder query = new OpTInfo.Builder(0, 8, 4);
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), STORE.queryTagSet(query));
    }

    @Test
    public void sizesUseTheirUnitAndDropTheDecimalAboveOneHundred() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals("1023 B", FormatUtil.formatSize(1023));
            assertEquals("1.5 KB", FormatUtil.formatSize(1536));
            assertEquals("100.0 KB", FormatUtil.formatSize(100 * 1024));
            assertEquals("150 KB", FormatUtil.formatSize(150 * 1024));
            assertEquals("100.0 MB", FormatUtil.formatSize(100L * 1024 * 1024));
            assertEquals("150 MB", FormatUtil.formatSize(150L * 1024 * 1024));
            assertEquals("150.0 GB", FormatUtil.formatSize(150L * 1024 * 1024 * 1024));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
