/*
 * Names the three page slots a reader steps through, ordered previous, current, next.
 */
package com.lorbelio.baozou.core.book;

public class BookView {

    public enum PageIndex {
        previous, current, next;

        /**
         * Gives null past the last slot, so callers must check before stepping again; the final
         * return only satisfies the compiler.
         */
        public PageIndex getNext() {
            switch (this) {
                case previous:
                    return current;
                case current:
                    return next;
                case next:
                    return null;
            }

            return null;
        }

        public PageIndex getPrevious() {
            switch (this) {
                case previous:
                    return null;
                case current:
                    return previous;
                case next:
                    return current;
            }

            return null;
        }
    }

}
