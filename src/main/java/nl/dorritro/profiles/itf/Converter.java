/*
 * Generic one-method contract that turns a value of type F into a value of type T.
 */
package nl.dorritro.profiles.itf;

public interface Converter<F,T> {
    T convert(F from);
}
