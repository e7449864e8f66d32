/*
 * The type of MainActivity's endPressAdapter field, which nothing creates or reads.
 */
package com.example.n270x;

public class EndPressAdapter {
}
