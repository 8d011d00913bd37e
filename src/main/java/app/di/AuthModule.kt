/*
 * Declares an empty class with no fields, methods or dependencies.
 */
package app.di

class AuthModule {

}
