// Stand-in for the lock SDK's repackaged Retrofit 2 Call: the return type of NetApi's endpoints.
package com.brarolia.library.retrofit2;

public interface Call<T> {
}
