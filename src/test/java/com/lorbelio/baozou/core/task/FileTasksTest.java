/*
 * Exercises two file tasks in the app's cache directory. OutputFileTask runs directly on the test
 * thread. InputObjectTask runs through the app's shared ReadClient, whose answers reach a callback
 * and are collected while waitFor idles the main looper.
 */
package com.lorbelio.baozou.core.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;

import com.lorbelio.baozou.TestSupport;
import com.lorbelio.baozou.core.AES;
import com.lorbelio.baozou.core.ReadClient;
import com.lorbelio.baozou.core.entity.LocalChapterInfo;
import com.lorbelio.baozou.reader.ReaderApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileTasksTest {

    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

    @Test
    public void outputFileReadsBackThroughAes() throws Exception {
        File file = new File(dir, "12_3.txt");
        String text = "第一章 开始\n　　夜色很深。";
        // run() is called directly, so the file is complete when the next line reads it.
        new OutputFileTask("out", text, file.getPath()).run();
        String stored = new String(Files.readAllBytes(file.toPath()), "utf-8");
        // The file holds the encrypted text as a UTF-8 string; decrypting it must give back the
        // newline and the full-width space unchanged.
        assertEquals(text, AES.decrypt(stored, "utf-8"));
    }

    @Test
    public void inputObjectTaskAnswersThroughReadClient() throws Exception {
        LocalChapterInfo info = new LocalChapterInfo();
        info.name = "第二章";
        info.start = 40;
        info.size = 900;
        File file = new File(dir, "info.obj");
        // The object is written with standard Java serialization, which InputObjectTask then reads
        // back.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        out.writeObject(info);
        out.close();
        final List<Message> got = new ArrayList<>();
        ReadClient client = ReaderApplication.getClient();
        client.setCallBack(new ReadClient.CallBack() {
            public void onCallBack(Message msg) {
                // The message is copied because one handed to a callback may be recycled once it
                // is handled.
                got.add(Message.obtain(msg));
            }
        });
        client.addTask(new InputObjectTask("in", file.getPath()));
        // A path with no file behind it gives the second, failing answer.
        client.addTask(new InputObjectTask("in", new File(dir, "missing.obj").getPath()));
        TestSupport.waitFor(() -> got.size() == 2);
        // Answers are taken in the order the tasks were added. The first carries the read object
        // under one what code; the missing file gets another code and no object.
        assertEquals(196610, got.get(0).what);
        LocalChapterInfo read = (LocalChapterInfo) got.get(0).obj;
        assertEquals("第二章", read.name);
        assertEquals(40, read.start);
        assertEquals(900, read.size);
        assertEquals(196611, got.get(1).what);
        assertNull(got.get(1).obj);
    }
}
