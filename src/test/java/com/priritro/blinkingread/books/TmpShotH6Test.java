package com.priritro.blinkingread.books;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;
import com.priritro.blinkingread.pojo.BookPojoRealm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import io.realm.Realm;
import io.realm.RealmList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotH6Test {
    @Test
    public void shot() throws Exception {
        Realm realm = Realm.getInstance(BlinkingReadApplication.getRealmConfiguration(RuntimeEnvironment.getApplication()));
        realm.beginTransaction();
        for (int b = 0; b < 2; b++) {
            BookPojoRealm book = realm.createObject(BookPojoRealm.class);
            book.setKey(System.nanoTime()); book.setTitle("Book " + b); book.setAuthor("Author " + b);
            RealmList<BookChapterPojoRealm> list = new RealmList<>();
            for (int i = 1; i <= 12; i++) {
                BookChapterPojoRealm c = realm.createObject(BookChapterPojoRealm.class);
                c.setChapterNumber(i); c.setTitle("Chapter " + i); c.setContent("a b c d"); c.setBookId(book.getKey()); c.setBookTitle("Book " + b);
                c.setNumberOfWords(4); c.setNumberOfReadWords(i % 3 == 0 ? 2 : 0); list.add(c);
            }
            book.setChapters(list); book.setSumWords(48);
        }
        realm.commitTransaction();
        BookListActivity a = Robolectric.buildActivity(BookListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(a.getWindow().getDecorView(), "/tmp/h6/library.png");
        a.mListView.performItemClick(null, 0, 0);
        BookChapterListActivity c = Robolectric.buildActivity(BookChapterListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(c.getWindow().getDecorView(), "/tmp/h6/chapters.png");
    }

    private static void save(View v, String path) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        FileOutputStream out = new FileOutputStream(path);
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
