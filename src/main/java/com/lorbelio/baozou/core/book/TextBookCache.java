/*
 * parse stores the chapter and calls layout, which fills lines with the text of each line and
 * starts with the content offset where each line begins. A page is a slice of linesPerPage lines,
 * and curPage picks the slice. Paging moves curPage within the page count. setPosition and
 * getCurPagePosition convert between pages and offsets, which lets reset keep the place when the
 * size changes.
 */
package com.lorbelio.baozou.core.book;

import android.graphics.Paint;

import java.util.Vector;

/**
 * Lays a chapter out in lines that fit the width, measured with the page's paint, and in pages
 * of as many lines as fit the height. The first line is the chapter name; every paragraph starts
 * indented; no line starts with closing punctuation. A position is an offset into the chapter's
 * text.
 */
public class TextBookCache extends BookCache {

    private static final String INDENT = "\u3000\u3000";
    private static final String CLOSING = "，。、；：？！…”’）》」』,.;:?!)";

    private Paint paint;
    private int width;
    private int height;
    private float lineHeight = 1;
    private String name = "";
    private String content = "";
    private Vector<String> lines = new Vector<String>();
    private Vector<Integer> starts = new Vector<Integer>();
    private int linesPerPage = 1;
    private int curPage;

    public TextBookCache(Paint paint) {
        this.paint = paint;
    }

    /**
     * The text area in pixels; reset(true) then lays the chapter out again.
     */
    public void setSize(int width, int height, float lineHeight) {
        this.width = width;
        this.height = height;
        this.lineHeight = lineHeight;
    }

    @Override
    public Vector<String> getLines() {
        int from = curPage * linesPerPage;
        // Returns a copy of the current page's slice; the last page may hold fewer lines.
        return new Vector<String>(lines.subList(from, Math.min(from + linesPerPage, lines.size())));
    }

    @Override
    public Vector<String> getChLines() {
        return lines;
    }

    @Override
    public void parse(String fileName, String text) {
        name = fileName;
        content = text;
        curPage = 0;
        layout();
    }

    private void layout() {
        lines.clear();
        starts.clear();
        // Only whole lines count: height 900 with line height 27 gives 33 lines a page, and there
        // is at least one even if a line is taller than the area.
        linesPerPage = Math.max(1, (int) (height / lineHeight));
        lines.add(name);
        starts.add(0);
        int start = 0;
        while (start < content.length()) {
            int end = content.indexOf('\n', start);
            if (end < 0) {
                end = content.length();
            }
            int from = start;
            // Leading whitespace is skipped here as well as by trim, so that from is the offset of
            // the paragraph's first character. Blank lines produce no output line.
            while (from < end && Character.isWhitespace(content.charAt(from))) {
                from++;
            }
            String para = content.substring(from, end).trim();
            if (para.length() > 0) {
                String text = INDENT + para;
                for (int k = 0; k < text.length(); ) {
                    // breakText counts the characters that fit the width. Forcing at least 1 keeps
                    // the loop moving when not even one fits.
                    int n = Math.max(1, paint.breakText(text, k, text.length(), true, width, null));
                    // If the next line would start with closing punctuation, this line's last
                    // character moves down with it. This repeats but never leaves fewer than one
                    // character: a line ending in 好 before 。 hands 好。 to the next line.
                    while (n > 1 && k + n < text.length() && CLOSING.indexOf(text.charAt(k + n)) >= 0) {
                        n--;
                    }
                    lines.add(text.substring(k, k + n));
                    // Positions in text run INDENT.length() ahead of the paragraph, so they are
                    // shifted back. The first line, which holds the indent, is clamped to from.
                    starts.add(from + Math.max(0, k - INDENT.length()));
                    k += n;
                }
            }
            // This steps past the newline, and a trailing newline ends the loop without adding an
            // empty paragraph.
            start = end + 1;
        }
    }

    @Override
    public void pageFirst() {
        curPage = 0;
    }

    @Override
    public boolean pageUp() {
        if (curPage == 0) {
            return false;
        }
        curPage--;
        return true;
    }

    @Override
    public boolean pageDown() {
        if (curPage >= getPageCount() - 1) {
            return false;
        }
        curPage++;
        return true;
    }

    @Override
    public void pageEnd() {
        curPage = getPageCount() - 1;
    }

    /**
     * Goes to the page holding the text at pos.
     */
    @Override
    public void setPosition(int pos) {
        int line = 0;
        while (line + 1 < starts.size() && starts.get(line + 1) <= pos) {
            line++;
        }
        curPage = line / linesPerPage;
    }

    @Override
    public int getCurPagePosition() {
        // After clear, starts is empty and the position is 0.
        return starts.isEmpty() ? 0 : starts.get(curPage * linesPerPage);
    }

    @Override
    public int getCurPage() {
        return curPage;
    }

    @Override
    public void setPage(int currPage) {
        curPage = Math.max(0, Math.min(currPage, getPageCount() - 1));
    }

    @Override
    public int getPageCount() {
        // The count rounds up and is never 0: 67 lines at 33 a page make 3 pages.
        return Math.max(1, (lines.size() + linesPerPage - 1) / linesPerPage);
    }

    /**
     * Lays the chapter out again for the current size; keepPosition true keeps the place, false goes to
     * the first page.
     */
    @Override
    public void reset(boolean keepPosition) {
        // The offset is taken from the old layout before layout() replaces starts.
        int pos = getCurPagePosition();
        layout();
        if (keepPosition) {
            setPosition(pos);
        } else {
            curPage = 0;
        }
    }

    @Override
    public void clear() {
        name = "";
        content = "";
        lines.clear();
        starts.clear();
        curPage = 0;
    }
}
