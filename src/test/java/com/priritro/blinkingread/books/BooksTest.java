/*
 * Tests the book library. BookListActivity imports EPUB and PDF files built in memory,
 * BookChapterListActivity opens chapters in ReadActivity, and long-click actions delete books or
 * mark them read. Books live in Realm under the application's own configuration, and some tests
 * insert them directly with storeBook instead of importing. An import can end off the main thread,
 * so waitForImport polls mIsImporting while idling the looper. Dialogs and toasts are read through
 * Robolectric's shadows, and the free limits are checked with and without the IS_BOOKS_PURCHASED
 * preference.
 */
package com.priritro.blinkingread.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.blinkingread.ReadActivity;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;
import com.priritro.blinkingread.pojo.BookPojoRealm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.realm.Realm;
import io.realm.RealmList;

@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    private static Realm realm() {
        // This uses the configuration the app itself uses, so the test sees exactly what the
        // activities stored.
        return Realm.getInstance(BlinkingReadApplication.getRealmConfiguration(RuntimeEnvironment.getApplication()));
    }

    private static List<BookPojoRealm> books() {
        return realm().where(BookPojoRealm.class).findAll();
    }

    /**
     * Writes the bytes into the app's cache directory and returns a file: Uri, the kind of data a
     * document picker hands back.
     */
    private static Uri file(String name, byte[] data) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return Uri.fromFile(f);
    }

    /**
     * Builds a minimal EPUB in memory. The container points at OEBPS/content.opf, whose manifest
     * lists c2 before c1 while the spine orders cover, c1, c2, so the import must follow the
     * spine. The hrefs resolve relative to the OPF's folder, and the cover page holds only an
     * image.
     */
    private static byte[] epub() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // Each row is a pair of entry path and entry content; mimetype comes first, as EPUB
        // expects.
        String[][] entries = {
                {"mimetype", "application/epub+zip"},
                {"META-INF/container.xml", "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>"},
                {"OEBPS/content.opf", "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Small Book</dc:title><dc:creator>Ann Author</dc:creator></metadata>"
                        + "<manifest><item id=\"c2\" href=\"text/two.xhtml\"/><item id=\"cover\" href=\"cover.xhtml\"/><item id=\"c1\" href=\"text/one.xhtml\"/></manifest>"
                        + "<spine><itemref idref=\"cover\"/><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>"},
                {"OEBPS/cover.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>Cover</title></head><body><img src=\"c.png\"/></body></html>"},
                {"OEBPS/text/one.xhtml", "<?xml version=\"1.0\"?><!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><style>p{}</style></head><body><h1>The Start</h1><p>One two&nbsp;three.</p><p>Four five.</p></body></html>"},
                {"OEBPS/text/two.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>The End</title></head><body><p>Six seven eight nine.</p></body></html>"}};
        for (String[] entry : entries) {
            zip.putNextEntry(new ZipEntry(entry[0]));
            zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
        }
        zip.close();
        return bytes.toByteArray();
    }

    /** A PDF of 11 pages of three words each, with title and author, written by hand. */
    private static byte[] pdf() {
        // Objects are numbered 1 for the catalog, 2 for the page tree, 3 for the font and 4 for
        // the info, then 5+2p for page p and 6+2p for its content. With 11 pages the last is 6+20
        // = 26 = n.
        int pages = 11, n = 4 + 2 * pages;
        String[] objects = new String[n + 1];
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) {
            kids.append(5 + 2 * p).append(" 0 R ");
            // Every page draws the same three words in Helvetica at 12 pt from 72,720, so 11 pages
            // give 33 words.
            String text = "BT /F1 12 Tf 72 720 Td (Alpha beta gamma) Tj ET";
            objects[5 + 2 * p] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (6 + 2 * p) + " 0 R >>";
            // /Length must equal the stream's byte count; the text is ASCII, so its character
            // count is its byte count.
            objects[6 + 2 * p] = "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream";
        }
        objects[1] = "<< /Type /Catalog /Pages 2 0 R >>";
        objects[2] = "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>";
        objects[3] = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>";
        objects[4] = "<< /Title (Pdf Book) /Author (Pat Writer) >>";
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // offsets[i] is the byte position of object i's header. Counting from 1 leaves slot 0 for
        // the xref's free entry.
        int[] offsets = new int[n + 1];
        for (int i = 1; i <= n; i++) {
            offsets[i] = pdf.length();
            pdf.append(i).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        // The xref has n+1 entries: entry 0 is the free head with generation 65535, then each
        // object's 10-digit offset. Every line is exactly 20 bytes, counting the space before the
        // newline, as the format requires.
        pdf.append("xref\n0 ").append(n + 1).append("\n0000000000 65535 f \n");
        for (int i = 1; i <= n; i++) {
            pdf.append(String.format("%010d 00000 n \n", offsets[i]));
        }
        // startxref gives the byte offset of the xref keyword. Offsets are counted in characters,
        // and US-ASCII writes one byte per character, so they stay exact.
        pdf.append("trailer\n<< /Size ").append(n + 1).append(" /Root 1 0 R /Info 4 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Clicks Import, answers the chooser with the file, and waits until the import ends. */
    private static void importFile(BookListActivity activity, Uri uri, boolean acceptPdf) throws Exception {
        activity.findViewById(R.id.import_book_btn).performClick();
        // Import starts a chooser for a result, and receiveResult answers that same request with
        // the file's Uri, as the system would after a pick.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        // A PDF first shows a warning dialog, and its positive button lets the import go on.
        if (acceptPdf) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitForImport(activity);
    }

    private static void waitForImport(BookListActivity activity) throws Exception {
        // The first idle runs work the result posted. The loop then waits up to 1200 times 25 ms,
        // 30 seconds, for the flag to drop.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 1200 && activity.mIsImporting; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("import still running", !activity.mIsImporting);
    }

    /** Stores a book of chapters of 20 words, as an import would. */
    private static BookPojoRealm storeBook(String title, int chapterCount) {
        Realm realm = realm();
        realm.beginTransaction();
        BookPojoRealm book = realm.createObject(BookPojoRealm.class);
        book.setKey(System.nanoTime());
        book.setTitle(title);
        book.setAuthor("Someone");
        // Chapters are created in the same transaction and linked through the list. Like an
        // import, each one also records the book's key and title.
        RealmList<BookChapterPojoRealm> chapters = new RealmList<BookChapterPojoRealm>();
        for (int i = 1; i <= chapterCount; i++) {
            BookChapterPojoRealm chapter = realm.createObject(BookChapterPojoRealm.class);
            chapter.setChapterNumber(i);
            chapter.setTitle("Chapter " + i);
            // "word " repeated 20 times and trimmed is exactly 20 words, matching
            // setNumberOfWords.
            chapter.setContent("word ".repeat(20).trim());
            chapter.setBookId(book.getKey());
            chapter.setBookTitle(title);
            chapter.setNumberOfWords(20);
            chapters.add(chapter);
        }
        book.setChapters(chapters);
        // The total is 20 words per chapter, for example 40 for a book of two chapters.
        book.setSumWords(20 * chapterCount);
        realm.commitTransaction();
        return book;
    }

    @Test
    public void importsEpubWithChaptersInSpineOrder() throws Exception {
        BookListActivity activity = Robolectric.buildActivity(BookListActivity.class).setup().get();

        importFile(activity, file("small.epub", epub()), false);

        List<BookPojoRealm> books = books();
        assertEquals(1, books.size());
        BookPojoRealm book = books.get(0);
        assertEquals("Small Book", book.getTitle());
        assertEquals("Ann Author", book.getAuthor());
        // The image-only cover becomes no chapter. one.xhtml comes first, as the spine orders it,
        // even though the manifest lists two.xhtml first.
        assertEquals(2, book.getChapters().size());
        BookChapterPojoRealm first = book.getChapters().get(0);
        // one.xhtml has no title element, so its title comes from the h1; two.xhtml takes its
        // title from the head.
        assertEquals("The Start", first.getTitle());
        assertEquals(book.getKey(), first.getBookId());
        // The &nbsp; comes through as a plain space between "two" and "three".
        assertTrue(first.getContent().contains("One two three."));
        // Seven words: "The Start" from the heading plus "One two three." and "Four five."; the
        // style block's text is not counted.
        assertEquals(7, first.getNumberOfWords());
        assertEquals("The End", book.getChapters().get(1).getTitle());
        // "Six seven eight nine." gives 4, so the head title "The End" is not counted as words.
        assertEquals(4, book.getChapters().get(1).getNumberOfWords());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_layout).getVisibility());
        assertEquals(activity.getString(R.string.book_imported, "Small Book"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importsPdfAfterTheLimitedSupportWarning() throws Exception {
        BookListActivity activity = Robolectric.buildActivity(BookListActivity.class).setup().get();

        importFile(activity, file("small.pdf", pdf()), true);

        BookPojoRealm book = books().get(0);
        assertEquals("Pdf Book", book.getTitle());
        assertEquals("Pat Writer", book.getAuthor());
        // The 33 words become 2 chapters: the first holds 30 words, ten pages of three, and the
        // second holds only the last page's three words.
        assertEquals(2, book.getChapters().size());
        assertEquals(30, book.getChapters().get(0).getNumberOfWords());
        assertEquals("Alpha beta gamma", book.getChapters().get(1).getContent());
    }

    @Test
    public void duplicateBookAsksAndIsAddedAsNew() throws Exception {
        BookListActivity activity = Robolectric.buildActivity(BookListActivity.class).setup().get();
        Uri uri = file("small.epub", epub());
        importFile(activity, uri, false);

        // The same file again leaves the count at 1 and first asks, naming the title read from the
        // file.
        importFile(activity, uri, false);
        assertEquals(1, books().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.duplicated_book_message, "Small Book"), shadowOf(dialog).getMessage().toString());

        // Confirming adds the book as a second entry, and mBookPath is null once that import ends.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForImport(activity);
        assertEquals(2, books().size());
        assertNull(activity.mBookPath);
    }

    @Test
    public void fileThatIsNoBookShowsAnError() throws Exception {
        BookListActivity activity = Robolectric.buildActivity(BookListActivity.class).setup().get();

        // A text file is neither EPUB nor PDF, so nothing is stored, the error toast shows and the
        // empty-library view stays.
        importFile(activity, file("notes.txt", "Just some notes".getBytes(StandardCharsets.UTF_8)), false);

        assertEquals(0, books().size());
        assertEquals(activity.getString(R.string.book_import_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_library_layout).getVisibility());
    }

    @Test
    public void chapterOpensInTheReaderSavesProgressAndRestartsOnceFinished() throws Exception {
        BookPojoRealm book = storeBook("Reader Book", 2);
        BookChapterPojoRealm chapter = book.getChapters().get(0);
        // A managed object can change only inside a transaction. Five read words give the reader a
        // point past the start to resume from.
        realm().beginTransaction();
        chapter.setNumberOfReadWords(5);
        realm().commitTransaction();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("show_read_chapters", true).commit();

        BookListActivity library = Robolectric.buildActivity(BookListActivity.class).setup().get();
        // performItemClick at position 0 fires the list's click listener for the only book. The
        // intent it starts is fed unchanged to the chapter list.
        library.mListView.performItemClick(null, 0, 0);
        Intent open = shadowOf(library).getNextStartedActivity();
        BookChapterListActivity chapters = Robolectric.buildActivity(BookChapterListActivity.class, open).setup().get();

        chapters.mListView.performItemClick(null, 0, 0);
        Intent read = shadowOf(chapters).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The chapter is passed by its key, and its 5 read words as the point to resume from.
        assertEquals(chapter.getKey(), read.getLongExtra("AFR_EXTRA_BOOK_CHAPTER_NUMBER", -1));
        assertEquals(5, read.getIntExtra("AFR_EXTRA_BOOK_CHAPTER_LAST_READ_WORD", -1));

        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, read).setup();
        // Three seconds of fake time reads past the fifth word. The stop saves the new count on
        // the Realm object, which the live chapter reference here then shows.
        reader.get().AFR.player.play();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        reader.pause().stop();
        int saved = chapter.getNumberOfReadWords();
        assertTrue("saved " + saved, saved > 5);

        // The reader's StopReadingBookChapterEvent refreshed the list.
        assertEquals(saved + "/20", ((TextView) chapters.adapter.getView(0, null, chapters.mListView)
                .findViewById(R.id.library_row_book_number_of_words)).getText().toString());

        // With all 20 words read, a click asks to restart instead of opening the reader.
        // Confirming opens the chapter at word 0.
        realm().beginTransaction();
        chapter.setNumberOfReadWords(20);
        realm().commitTransaction();
        chapters.mListView.performItemClick(null, 0, 0);
        assertNull(shadowOf(chapters).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(chapters).getNextStartedActivity().getIntExtra("AFR_EXTRA_BOOK_CHAPTER_LAST_READ_WORD", -1));
    }

    @Test
    public void withoutPurchaseOnlyFirstBookAndTenChaptersOpen() {
        // Eleven chapters give one more than the ten free ones, and the second book tests the
        // one-book limit.
        BookPojoRealm book = storeBook("First", 11);
        storeBook("Second", 1);
        BookListActivity library = Robolectric.buildActivity(BookListActivity.class).setup().get();
        // Without the purchase, position 1, the second book, opens nothing, while position 0
        // opens.
        library.mListView.performItemClick(null, 1, 1);
        assertNull(shadowOf(library).getNextStartedActivity());
        library.mListView.performItemClick(null, 0, 0);
        assertNotNull(shadowOf(library).getNextStartedActivity());

        Intent open = new Intent().putExtra(Intent.EXTRA_TEXT, book.getKey()).putExtra(Intent.EXTRA_TITLE, "First");
        BookChapterListActivity chapters = Robolectric.buildActivity(BookChapterListActivity.class, open).setup().get();
        // Position 10 is the eleventh chapter and stays blocked, while position 9, the tenth,
        // opens.
        chapters.mListView.performItemClick(null, 10, 10);
        assertNull(shadowOf(chapters).getNextStartedActivity());
        chapters.mListView.performItemClick(null, 9, 9);
        assertNotNull(shadowOf(chapters).getNextStartedActivity());

        // The flag is set without rebuilding the activity, so the limit is read from the
        // preference each time a chapter is clicked.
        PreferenceManager.getDefaultSharedPreferences(chapters).edit().putBoolean("IS_BOOKS_PURCHASED", true).commit();
        chapters.mListView.performItemClick(null, 10, 10);
        assertNotNull(shadowOf(chapters).getNextStartedActivity());
    }

    @Test
    public void deletingABookRemovesItAndItsChapters() {
        storeBook("Doomed", 3);
        BookListActivity library = Robolectric.buildActivity(BookListActivity.class).setup().get();
        // Idling lets the list lay out, so getChildAt(0) returns the row view.
        shadowOf(Looper.getMainLooper()).idle();
        View row = library.mListView.getChildAt(0);

        // The long click opens the action dialog; entry 3 deletes, and the positive button
        // confirms.
        library.mListView.getOnItemLongClickListener().onItemLongClick(library.mListView, row, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second of fake time lets the removal and the list refresh finish before the counts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        assertEquals(0, books().size());
        // Deleting the book also removes its three chapters, so no chapter rows remain.
        assertEquals(0, realm().where(BookChapterPojoRealm.class).findAll().size());
        assertEquals(View.VISIBLE, library.findViewById(R.id.empty_library_layout).getVisibility());
    }

    /** Long-clicks the first row, picks the read toggle and confirms it. */
    private static void toggleFirstBookRead(BookListActivity library, int label) {
        // Entry 2 of the long-click menu is the read toggle. Its label is checked first, so the
        // test knows which way the toggle will flip.
        library.mListView.getOnItemLongClickListener().onItemLongClick(library.mListView, null, 0, 0);
        ListAdapter menu = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        assertEquals(library.getString(label), menu.getItem(2).toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBookMarkedReadIsHiddenUntilReadBooksAreShown() {
        storeBook("Finished soon", 1);
        BookListActivity library = Robolectric.buildActivity(BookListActivity.class).setup().get();
        // A book marked read leaves the list, but the list layout stays rather than the
        // empty-library view.
        toggleFirstBookRead(library, R.string.mark_book_as_read);
        assertEquals(0, library.mListView.getAdapter().getCount());
        assertEquals(View.VISIBLE, library.findViewById(R.id.list_layout).getVisibility());

        // A RoboMenuItem with id 1 goes straight to onOptionsItemSelected, which switches the
        // read-book filter and retitles the item.
        MenuItem toggle = new RoboMenuItem(1);
        library.onOptionsItemSelected(toggle);
        assertEquals(library.getString(R.string.menu_hide_read_books), toggle.getTitle().toString());
        assertEquals(1, library.mListView.getAdapter().getCount());
        // With read books shown, the same row now offers to mark the book as unread.
        toggleFirstBookRead(library, R.string.mark_book_as_unread);

        // Hiding read books again still lists the book, because it is unread now. Marking it
        // unread also reset its read-word total to 0.
        library.onOptionsItemSelected(toggle);
        assertEquals(library.getString(R.string.menu_show_read_books), toggle.getTitle().toString());
        assertEquals(1, library.mListView.getAdapter().getCount());
        assertEquals(0, library.mBooks.get(0).getSumReadWords());
    }
}
