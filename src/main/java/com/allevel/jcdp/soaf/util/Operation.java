/*
 * Runtime-visible method marker whose input and output strings getParamStr turns into message
 * elements.
 */
package com.allevel.jcdp.soaf.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Operation {

        String input();

        String output();
    }
