/*
 * The type of MainActivity's elevationAdapter field, which nothing creates or reads.
 */
package com.example.n270x;

public class ElevationAdapter {
}
