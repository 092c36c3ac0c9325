// Stands in for the paperdb.Paper name the code imports: hands on to the served io.paperdb.Paper.
package paperdb;

import android.content.Context;

import io.paperdb.Book;

public final class Paper {

    private Paper() {
    }

    public static void init(Context context) {
        io.paperdb.Paper.init(context);
    }

    public static Book book() {
        return io.paperdb.Paper.book();
    }
}
