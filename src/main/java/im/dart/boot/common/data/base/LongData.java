/*
 * Holds one nullable Long, exposed through a getter.
 */
package im.dart.boot.common.data.base;

public class LongData {

    private Long data;

    public Long getData() {
        return data;
    }

}
