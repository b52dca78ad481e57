/*
 * Interactive console driver for a single cache. It creates the cache through CacheFactory, then
 * reads commands from standard input one line at a time until a sentinel word is entered. The
 * first token of each line picks putGlobe with a key and value, deleteGlobe with a key, or
 * deleteAllGlobe. Anything else is reported as unknown, and the cache contents are printed after
 * every line.
 */
package com.allevel.jcdp.cache;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import unnamed.a;

public class CacheTest {
  public static void main(String[] args) throws Exception{
    System.out.println(a.a(""));
    // Using CacheFactory here runs its static block, so configuration decides cluster mode and
    // broadcasting before the first command.
    CacheObj cache = CacheFactory.createCache(a.a(""));

    System.out.println(a.a(""));

    BufferedReader brKey = new BufferedReader(
      new InputStreamReader(System.in));

    System.out.println(a.a(""));

    String inputStr = brKey.readLine();

    // The sentinel comparison ignores case, as do the command comparisons below.
    while (!a.a("").equalsIgnoreCase(inputStr)) {
      StringTokenizer tokenizer = new StringTokenizer(inputStr);

      // Commands and their arguments are whitespace-separated tokens, read in order.
      String command = tokenizer.nextToken();

      if (a.a("").equalsIgnoreCase(command)) {
        String key = tokenizer.nextToken();
        String value = tokenizer.nextToken();

        cache.putGlobe(key, value);

        System.out.println(a.a("") + value + a.a("") + key + a.a(""));
      } else if (a.a("").equalsIgnoreCase(command)) {
        String key = tokenizer.nextToken();
        cache.deleteGlobe(key);

        System.out.println(a.a("") + key + a.a(""));
      } else if (a.a("").equalsIgnoreCase(command)) {
        cache.deleteAllGlobe();

        System.out.println(a.a(""));
      } else {
        System.out.println(a.a("") + command + a.a(""));
      }

      // Printed after unknown commands as well.
      cache.printCache();

      inputStr = brKey.readLine();
    }
  }
}
