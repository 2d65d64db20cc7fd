#!/usr/bin/env python3
"""tools/shrink-exclusions.py: bring back into the build every file of excluded-sources.txt that compiles now.

Each round includes the remaining candidates (the listed files) and builds the app module; candidates with errors are
dropped. When only files already in the build fail (a candidate breaks them, e.g. by declaring a class twice), the
candidates are split in halves and tried apart. The list only shrinks: if the result does not build, the old list is
put back. Incremental builds may still see classes of files that have left the build, so the result is checked by a
clean build of the app module, and files that fail there go back on the list. Run from anywhere, after `mvn -B -pl app -am compile` has passed once (it builds offline)."""
import os
import re
import shutil
import subprocess
import sys
import time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'excluded-sources.txt')
# Copies of classes that a served library already holds: they compile, but one copy builds (the library's).
KEEP = {'com/squareup/picasso/Action.java', 'com/squareup/picasso/AssetRequestHandler.java'}
ERROR = re.compile(r'\[ERROR\] (?:file://)?' + re.escape(ROOT) + r'/app/target/included-src/([^:]+\.(?:kt|java))')


def clean():
    for d in ('classes', 'kotlin-ic', 'test-classes'):
        shutil.rmtree(os.path.join(ROOT, 'app', 'target', d), ignore_errors=True)


def build(excluded):
    with open(LIST, 'w') as f:
        f.write('\n'.join(sorted(excluded)) + '\n')
    p = subprocess.run('mvn -B -o -q -pl app -am compile', shell=True, cwd=ROOT, capture_output=True, text=True)
    out = p.stdout + p.stderr
    return p.returncode, set(ERROR.findall(out)), out


def log(*words):
    print(time.strftime('%H:%M:%S'), *words, flush=True)


def try_add(candidates, excluded):
    """The subset of candidates that compiles on top of the build that leaves out `excluded`."""
    candidates = set(candidates)
    while candidates:
        rc, errors, out = build(set(excluded) - candidates)
        log('candidates', len(candidates), 'rc', rc, 'files with errors', len(errors))
        if rc == 0:
            return candidates
        if errors & candidates:
            candidates -= errors
            continue
        if not errors:
            print(out[-3000:])
            return set()
        if len(candidates) == 1:
            return set()
        ordered = sorted(candidates)
        half = len(ordered) // 2
        first = try_add(ordered[:half], excluded)
        return first | try_add(ordered[half:], set(excluded) - first)
    return set()


def main():
    with open(LIST) as f:
        old = [line.strip() for line in f if line.strip()]
    rc, _, out = build(old)
    if rc != 0:
        print(out[-2000:])
        sys.exit('the current list does not build')
    added = try_add([p for p in old if p not in KEEP], old)
    new = set(old) - added
    while True:
        clean()
        rc, errors, _ = build(new)
        if rc == 0 or not errors & added:
            break
        log('clean build: back on the list', len(errors & added))
        new |= errors & added
    if rc != 0:
        clean()
        build(old)
        sys.exit('the shrunk list does not build: old list put back')
    added -= new
    log('excluded', len(new), 'brought in', len(added))


if __name__ == '__main__':
    main()
