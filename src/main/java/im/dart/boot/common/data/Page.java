/*
 * Groups the types for paged queries. A Request carries a page number, a page size, a filter
 * parameter and sort orders. A Sort names one field and its direction. An immutable Result returns
 * one page of content with the total count and echoes back the paging and sorting that produced
 * it.
 */
package im.dart.boot.common.data;

import java.util.List;
import java.util.function.Consumer;

public class Page {

    /**
     * Has no setters or constructor, so its fields are filled from outside, as the tests do from a
     * JSON body.
     */
    public static class Request<T> {

        private int page;
        private int size;
        private T param;
        private List<Sort> sorts;

        public int getPage() {
            return page;
        }

        public int getSize() {
            return size;
        }

        public T getParam() {
            return param;
        }

        public List<Sort> getSorts() {
            return sorts;
        }

        /**
         * Does nothing when no sorts were given, so callers need no null check.
         */
        public void forEachSort(Consumer<Sort> consumer) {
            if (sorts != null) {
                sorts.forEach(consumer);
            }
        }

    }

    public static class Sort {

        /**
         * JSON bodies name this key filed, as the tests show.
         */
        private String filed;
        private boolean asc;

        public String getFiled() {
            return filed;
        }

        public boolean isAsc() {
            return asc;
        }

    }

    public static class Result<T> {

        private final List<T> content;
        private final long total;
        private final int page;
        private final int size;
        private final List<Sort> sorts;

        /**
         * Private, so instances come only from of.
         */
        private Result(List<T> content, long total, int page, int size, List<Sort> sorts) {
            this.content = content;
            this.total = total;
            this.page = page;
            this.size = size;
            this.sorts = sorts;
        }

        public static <T> Result<T> of(List<T> content, long total, int page, int size, List<Sort> sorts) {
            return new Result<>(content, total, page, size, sorts);
        }

        public List<T> getContent() {
            return content;
        }

        public long getTotal() {
            return total;
        }

        public int getPage() {
            return page;
        }

        public int getSize() {
            return size;
        }

        public List<Sort> getSorts() {
            return sorts;
        }

    }

}
