/*
 * Generic click callback that receives the clicked value of type T.
 */
package nl.dorritro.profiles.listener;

public interface ClickListener<T> {

    void onClick(T t);

}
