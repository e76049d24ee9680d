/*
 * Holds one static d1.d0_2, built once at class load from a ConstantFactory given 24.
 */
package app.state;

import app.archive.ConstantFactory;

public abstract class ViewModelHolder {

    public static final d1.d0_2 dataSource;

    static {
        dataSource = new d1.d0_2(new ConstantFactory(24));
    }
}
